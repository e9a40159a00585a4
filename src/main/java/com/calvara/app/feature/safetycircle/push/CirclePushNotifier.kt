/*
 * Turns circle pushes into PushDecisions by fetching current data from CircleInAppRepository and
 * filling notification text from string resources. handlers() maps the two push types to renderer
 * objects that receive this notifier. A request push shows the first fetched request. An SOS push
 * parses the alert id from the payload, fetches the alert, picks a title by its status and adds
 * call actions only while it is active. NOT_FOUND, FORBIDDEN and UNAUTHORIZED failures give
 * Nothing. Other failures give Generic for requests, and a public-title notice with only the 112
 * action for SOS.
 */
package com.calvara.app.feature.safetycircle.push

import android.content.Context
import com.calvara.app.AppResources
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.push.NotificationTarget
import com.calvara.app.core.push.PushAction
import com.calvara.app.core.push.PushDecision
import com.calvara.app.core.push.PushEventTransform
import com.calvara.app.core.push.PushNotice
import com.calvara.app.core.push.PushPayload
import com.calvara.app.core.push.PushType
import com.calvara.app.feature.safetycircle.data.AlertStatus
import com.calvara.app.feature.safetycircle.data.CircleInAppRepository
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class CirclePushNotifier(
    private val context: Context,
    private val circles: CircleInAppRepository,
) {

    /** A circle request push, rendered from the first fetched request. */
    suspend fun buildCircleRequestPush(): PushDecision =
        when (val result = circles.requests()) {
            is ApiResult.Success -> {
                // An empty list means nothing to show, so no notice is posted. With several
                // requests, only the first owner's name reaches the title.
                val request = result.data.firstOrNull()
                if (request == null) {
                    PushDecision.Nothing
                } else {
                    PushDecision.Show(
                        PushNotice(
                            title = context.getString(
                                AppResources.Strings.push_circle_request_title, request.ownerName,
                            ),
                            text = context.getString(AppResources.Strings.push_circle_request_text),
                            thread = "circle-requests",
                            target = NotificationTarget.CircleRequests,
                            publicTitle = context.getString(AppResources.Strings.push_public_people),
                        ),
                    )
                }
            }
            is ApiResult.Failure -> when (result.error) {
                // Any other ErrorKind gives Generic instead of a notice built from request data.
                ErrorKind.NOT_FOUND, ErrorKind.FORBIDDEN, ErrorKind.UNAUTHORIZED ->
                    PushDecision.Nothing
                else -> PushDecision.Generic
            }
        }

    /**
     * Renders a circle SOS push against the alert's current status.
     *
     * @param payload the push, whose subject is the alert id
     */
    suspend fun buildCircleSosPush(payload: PushPayload): PushDecision {
        // A subject of "42" gives alert 42. Subjects like "abc", "0" or "-5" end here, before any
        // resource lookup or repository call.
        val alertId = payload.subject.toLongOrNull()
        if (alertId == null || alertId <= 0) return PushDecision.Nothing

        // This is built before the fetch because both the active-alert path and the fallback
        // failure path attach it.
        val call112 = PushAction(
            context.getString(AppResources.Strings.circle_sos_call_112), "112",
        )
        val publicTitle = context.getString(AppResources.Strings.push_public_circle_sos)

        return when (val result = circles.alert(alertId)) {
            is ApiResult.Success -> {
                val sos = result.data
                // As a value-producing when, this must cover every AlertStatus, so adding a status
                // means adding a title here.
                val title = when (sos.status) {
                    AlertStatus.ACTIVE -> context.getString(
                        AppResources.Strings.push_circle_sos_title, sos.name,
                    )
                    AlertStatus.SAFE -> context.getString(
                        AppResources.Strings.push_circle_sos_safe, sos.name,
                    )
                    AlertStatus.FALSE_ALARM -> context.getString(
                        AppResources.Strings.push_circle_sos_false_alarm, sos.name,
                    )
                    AlertStatus.ENDED -> context.getString(
                        AppResources.Strings.push_circle_sos_ended, sos.name,
                    )
                }

                // For an active alert with a phone number, the actions are [call contact,
                // call112], in that order. Without a number, listOfNotNull drops the null and
                // leaves [call112].
                val actions = if (sos.status == AlertStatus.ACTIVE) {
                    listOfNotNull(
                        // The call action only when the alert carries a phone number.
                        sos.phoneE164?.let {
                            PushAction(
                                context.getString(AppResources.Strings.push_call, sos.name),
                                it,
                            )
                        },
                        call112,
                    )
                } else {
                    // Safe, false-alarm and ended alerts get no actions.
                    emptyList()
                }

                // The body is just the alert's start time in short localized form, in the device's
                // current zone.
                val time = TIME.withZone(ZoneId.systemDefault()).format(sos.startedAt)

                // The thread is per alert, e.g. "circle-sos-42". Every push for one alert
                // shares it, and different alerts never collide.
                PushDecision.Show(
                    PushNotice(
                        title = title,
                        text = time,
                        thread = "circle-sos-$alertId",
                        target = NotificationTarget.CircleAlert(alertId.toString()),
                        publicTitle = publicTitle,
                        actions = actions,
                    ),
                )
            }
            is ApiResult.Failure -> when (result.error) {
                // For any other failure, the notice still appears without alert data. It uses the
                // same thread and target as the success path, so it groups with later pushes for
                // this alert. It offers only call112 because no contact number is known.
                ErrorKind.NOT_FOUND, ErrorKind.FORBIDDEN, ErrorKind.UNAUTHORIZED ->
                    PushDecision.Nothing
                else -> PushDecision.Show(
                    PushNotice(
                        title = publicTitle,
                        text = null,
                        thread = "circle-sos-$alertId",
                        target = NotificationTarget.CircleAlert(alertId.toString()),
                        publicTitle = publicTitle,
                        actions = listOf(call112),
                    ),
                )
            }
        }
    }

    /** The handlers keyed by the push type they render. */
    fun handlers(): Map<PushType, PushEventTransform> = mapOf(
        PushType.CIRCLE_REQUEST to RequestPushRenderer(this),
        PushType.CIRCLE_SOS to SosPushRenderer(this),
    )

    /**
     * One formatter is shared by all calls. withZone returns a new formatter, so the shared one is
     * never changed.
     */
    private companion object {
        val TIME: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    }
}
