package com.calvara.app.core.push

/** Notification channels push notices post to; the ids are the channels CalvaRaApp creates. */
enum class PushChannel(val id: String) {
    REPLIES("irl_replies"),
    PLANS("irl_plans"),
    PEOPLE("irl_people"),
    ACCOUNT("irl_account"),
    CIRCLE_SOS("irl_circle_sos"),
    // Walk reminders go to the safety alerts channel; no push channel of its own is created.
    ON_MY_WAY("safety_alerts"),
    STAFF("irl_staff"),
}
