package com.calvara.app.core.push

/** The kinds of push the backend sends (payload field `t`), each with the channel it posts to. */
enum class PushType(val channel: PushChannel) {
    REPLY_TURN(PushChannel.REPLIES),
    MORE_ADDED(PushChannel.REPLIES),
    PLAN_ASK(PushChannel.PLANS),
    PLAN_ADDED(PushChannel.PLANS),
    PLAN_MESSAGE(PushChannel.PLANS),
    PLAN_CALLED_OFF(PushChannel.PLANS),
    PEOPLE_REQUEST(PushChannel.PEOPLE),
    CIRCLE_REQUEST(PushChannel.PEOPLE),
    CIRCLE_SOS(PushChannel.CIRCLE_SOS),
    OMW_REMINDER(PushChannel.ON_MY_WAY),
    ACCOUNT_SIGN_IN(PushChannel.ACCOUNT),
    CONTENT_DECIDED(PushChannel.ACCOUNT),
    MEMBERSHIP_DECIDED(PushChannel.ACCOUNT),
    STAFF_WAITING(PushChannel.STAFF);

    /** Social kinds are held while the app is visible and during quiet hours. */
    val isSocial: Boolean
        get() = channel == PushChannel.REPLIES || channel == PushChannel.PLANS || channel == PushChannel.PEOPLE
}
