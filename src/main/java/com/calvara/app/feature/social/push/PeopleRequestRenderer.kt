package com.calvara.app.feature.social.push

import com.calvara.app.R
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.push.NotificationTarget
import com.calvara.app.core.push.PushDecision
import com.calvara.app.core.push.PushEventTransform
import com.calvara.app.core.push.PushNotice
import com.calvara.app.core.push.PushPayload

/**
 * Turns a people-request push into a notice that names the first person returned by the social
 * API ("<Name> requested to follow your public profile.").
 */
internal class PeopleRequestRenderer(private val handler: SocialPushHandler) : PushEventTransform {

    /**
     * Only the first listFollowers entry is named; the payload is not read. An empty list yields
     * no notice, and NOT_FOUND, FORBIDDEN and UNAUTHORIZED also yield no notice. Every other
     * failure falls back to Generic.
     */
    override suspend fun transform(payload: PushPayload): PushDecision =
        when (val result = handler.social.listFollowers()) {
            is ApiResult.Success -> {
                // With several pending entries, the rest are not counted or mentioned.
                val only = result.data.firstOrNull()
                if (only == null) {
                    // Nothing pending: no notification.
                    PushDecision.Nothing
                } else {
                    // The text is null, so the notice shows only the title naming the person.
                    PushDecision.Show(
                        PushNotice(
                            title = handler.context.getString(
                                R.string.push_people_request,
                                only.person.displayName,
                            ),
                            text = null,
                            thread = "people-requests",
                            target = NotificationTarget.Requests,
                            publicTitle = handler.context.getString(R.string.push_public_people),
                        )
                    )
                }
            }

            is ApiResult.Failure -> when (result.error) {
                // Not found, forbidden or unauthorized: suppress the notification.
                ErrorKind.NOT_FOUND,
                ErrorKind.FORBIDDEN,
                ErrorKind.UNAUTHORIZED -> PushDecision.Nothing

                // Any other failure falls back to a generic notification.
                else -> PushDecision.Generic
            }
        }
}
