package com.calvara.app.feature.replies.ui

import app.chat.Message
import app.community2.ReportReason2
import app.community2.ReportTarget

/**
 * Reports the message with the chosen reason and the optional note.
 */
class ReportReasonHandler(
    private val fragment: ConversationFragment,
    private val item: Message,
) : (ReportReason2, String?) -> Unit {
    /**
     * detail is null when no note was given and is passed on unchanged.
     */
    override fun invoke(reason: ReportReason2, detail: String?) {
        fragment.reports.submitReport(ReportTarget.MESSAGE, item.id, reason, detail)
    }
}
