package com.calvara.app.core.push

import com.calvara.app.R

/**
 * Tells staff that someone is waiting. The notice has no body.
 */
class StaffWaitingNotice(private val notifier: PushNotifier) : NoticeFactory {

    override suspend operator fun invoke(payload: PushPayload): PushDecision {
        val c = notifier.context
        val title = c.getString(R.string.push_staff_waiting)
        // The public text repeats the title, and the notice has no body that could need hiding.
        return PushDecision.Show(
            PushNotice(
                title = title,
                body = null,
                category = "staff-waiting",
                target = NotificationTarget.Staff,
                publicText = c.getString(R.string.push_staff_waiting),
            ),
        )
    }
}
