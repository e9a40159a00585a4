package com.calvara.app.core.push

/**
 * Where a tap on a push notification leads.
 */
sealed class NotificationTarget(
    /** Name the payload carries. */
    val name: String,

    /** The identifier this destination needs, or `null` for a destination that needs none. */
    val id: String?,
) {
    /**
     * Ids are not checked here; only fromNameAndId enforces their shape.
     */
    class Moment(id: String) : NotificationTarget("moment", id)
    class Conversation(id: String) : NotificationTarget("conversation", id)
    /**
     * Unlike the others, this id must be a number, not a UUID.
     */
    class CircleAlert(emergencyId: String) : NotificationTarget("circle_alert", emergencyId)

    /**
     * These carry no id; fromNameAndId ignores any id that arrives with their names.
     */
    data object You : NotificationTarget("you", null)
    data object Staff : NotificationTarget("staff", null)
    data object Requests : NotificationTarget("requests", null)
    data object Replies : NotificationTarget("replies", null)
    data object Account : NotificationTarget("account", null)
    data object Membership : NotificationTarget("membership", null)
    data object OnMyWay : NotificationTarget("on_my_way", null)
    data object CircleRequests : NotificationTarget("circle_requests", null)

    companion object {
        private const val ACCOUNT = "account"
        private const val CIRCLE_ALERT = "circle_alert"
        private const val CIRCLE_REQUESTS = "circle_requests"
        private const val CONVERSATION = "conversation"
        private const val MEMBERSHIP = "membership"
        private const val MOMENT = "moment"
        private const val ON_MY_WAY = "on_my_way"
        private const val REPLIES = "replies"
        private const val REQUESTS = "requests"
        private const val STAFF = "staff"
        private const val YOU = "you"

        // Shapes an id must have before a target is rebuilt from it.
        private val UUID = Regex("^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$")
        /**
         * Digits only, no leading zero, 1 to 19 long: "42" passes, while "042", "0" and "-1" fail.
         * The UUID shape accepts only lowercase hex.
         */
        private val NUMBER = Regex("^[1-9][0-9]{0,18}$")

        /**
         * Rebuilds a target from the two fields a push carries. An
         * unrecognised name, or one whose id is missing or not in the
         * expected shape, gives `null`.
         */
        fun fromNameAndId(name: String?, id: String?): NotificationTarget? = when (name) {
            "moment" -> id?.takeIf(UUID::matches)?.let(NotificationTarget::Moment)
            "conversation" -> id?.takeIf(UUID::matches)?.let(NotificationTarget::Conversation)
            "circle_alert" -> id?.takeIf(NUMBER::matches)?.let(NotificationTarget::CircleAlert)
            "you" -> NotificationTarget.You
            "staff" -> NotificationTarget.Staff
            "requests" -> NotificationTarget.Requests
            "replies" -> NotificationTarget.Replies
            "account" -> NotificationTarget.Account
            "membership" -> NotificationTarget.Membership
            "on_my_way" -> NotificationTarget.OnMyWay
            "circle_requests" -> NotificationTarget.CircleRequests
            else -> null
        }

        const val EXTRA_TARGET = "irl.push.target"
        const val EXTRA_ID = "irl.push.id"
    }
}
