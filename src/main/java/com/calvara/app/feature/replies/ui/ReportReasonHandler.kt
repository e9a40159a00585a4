package com.calvara.app.feature.replies.ui

import app.chat.Message
import reportmodel.ReportReason
import app.community2.ReportTarget

/**
 * Reports the message with the chosen reason and the optional note.
 */
class ReportReasonHandler(
    private val fragment: ConversationFragment,
    private val item: Message,
) : (ReportReason, String?) -> Unit {
    /**
     * detail is null when no note was given and is passed on unchanged.
     */
    override fun invoke(reason: ReportReason, detail: String?) {
        fragment.reports.report(ReportTarget.MESSAGE, item.id, reason, detail)
    }
}
