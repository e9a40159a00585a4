package com.calvara.app.feature.membership.push

import app.community.MembershipStatus
import com.calvara.app.AppResources
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.push.NotificationTarget
import com.calvara.app.core.push.PushDecision
import com.calvara.app.core.push.PushEventTransform
import com.calvara.app.core.push.PushNotice
import com.calvara.app.core.push.PushPayload

/**
 * Fetches the current membership status and renders a fixed,
 * status-appropriate line instead of any text carried by the push.
 * `PENDING` shows no notice; NOT_FOUND / FORBIDDEN / UNAUTHORIZED show
 * nothing; other failures fall back to a generic notice.
 */
internal class MembershipPushRenderer(
    private val handler: MembershipPushHandler,
) : PushEventTransform {

    override suspend fun transform(payload: PushPayload): PushDecision {
        // The payload is never read. The status is fetched fresh, so no text from the push reaches
        // the notice.
        val fetched = handler.membership.fetchStatus()
        return when (fetched) {
            is ApiResult.Success -> {
                // Any state other than MEMBER or PENDING asks the user to verify again.
                val body = when (fetched.data.state) {
                    MembershipStatus.MEMBER ->
                        handler.context.getString(AppResources.Strings.push_verified)
                    // This returns from transform itself and skips the Show below, so a pending
                    // member gets no notice.
                    MembershipStatus.PENDING -> return PushDecision.Nothing
                    else -> handler.context.getString(
                        AppResources.Strings.push_verification_again,
                    )
                }
                // The status line is the title and publicTitle is a fixed string, so every shown
                // field comes from app resources.
                PushDecision.Show(
                    PushNotice(
                        title = body,
                        text = null,
                        thread = "membership",
                        target = NotificationTarget.Membership,
                        publicTitle = handler.context.getString(
                            AppResources.Strings.push_public_account,
                        ),
                    ),
                )
            }
            is ApiResult.Failure -> when (fetched.error) {
                // No account, no membership record or a revoked session:
                // nothing to show.
                ErrorKind.NOT_FOUND, ErrorKind.FORBIDDEN, ErrorKind.UNAUTHORIZED ->
                    PushDecision.Nothing
                else -> PushDecision.Generic
            }
        }
    }
}
