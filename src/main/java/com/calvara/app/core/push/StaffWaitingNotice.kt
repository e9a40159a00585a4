/*
 * Turns every staff-waiting payload into a shown notice, ignoring the payload's contents and
 * reading its strings through the notifier's context.
 */
package com.calvara.app.core.push

import com.calvara.app.R

/**
 * Tells staff that someone is waiting. The notice has no body.
 */
class StaffWaitingNotice(private val notifier: PushNotifier) : PushEventTransform {

    override suspend fun transform(payload: PushPayload): PushDecision {
        val c = notifier.context
        // The same resource also supplies publicTitle, so both titles read alike.
        val title = c.getString(R.string.push_staff_waiting)
        return PushDecision.Show(
            PushNotice(
                title = title,
                text = null,
                thread = "staff-waiting",
                target = NotificationTarget.Staff,
                publicTitle = c.getString(R.string.push_staff_waiting),
            ),
        )
    }
}
