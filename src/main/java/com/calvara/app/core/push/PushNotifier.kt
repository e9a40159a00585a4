package com.calvara.app.core.push

import android.content.Context
import com.calvara.app.R

/**
 * Builds the notices for push events from the app's resources.
 */
class PushNotifier(internal val context: Context) {

    /**
     * Notice for a decided item. A key `m-<uuid>` targets that moment and
     * `c-<uuid>` that conversation; any other key gets the appeal notice
     * aimed at [NotificationTarget.You].
     */
    fun decidedNotice(key: String): PushNotice {
        val publicText = context.getString(R.string.push_public_account)
        // Drops the two-character prefix: "m-abc" gives "abc". Keys shorter than two characters
        // give "".
        val id = key.drop(2)
        if (key.startsWith("m-")) {
            // The id shape is checked before it is used as a target. A malformed id such as
            // "m-123" falls through to the appeal notice.
            if (NotificationTarget.fromNameAndId("moment", id) != null) {
                return PushNotice(
                    title = context.getString(R.string.push_content_moment),
                    text = null,
                    thread = "decided-$key",
                    target = NotificationTarget.Moment(id),
                    publicTitle = publicText,
                )
            }
        }
        if (key.startsWith("c-")) {
            if (NotificationTarget.fromNameAndId("conversation", id) != null) {
                return PushNotice(
                    title = context.getString(R.string.push_content_message),
                    text = null,
                    thread = "decided-$key",
                    target = NotificationTarget.Conversation(id),
                    publicTitle = publicText,
                )
            }
        }
        // This is the fallback for any other key and for bad ids. Its fixed category means all
        // such notices share one category.
        return PushNotice(
            title = context.getString(R.string.push_content_appeal),
            text = null,
            thread = "decided-appeal",
            target = NotificationTarget.You,
            publicTitle = publicText,
        )
    }

    /** The notice factory for each supported event. */
    fun noticeFactories(): Map<PushType, PushEventTransform> = mapOf(
        PushType.ACCOUNT_SIGN_IN to AccountSignInNotice(this),
        PushType.CONTENT_DECIDED to PushEventMapper(this),
        PushType.STAFF_WAITING to StaffWaitingNotice(this),
    )
}
