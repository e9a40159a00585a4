/*
 * Builds a dialog for a message that has a notice, using a snapshot of the report view model's
 * state. Each review action that is still open becomes a list item holding a label and a lambda;
 * when there are none, the dialog shows a status text instead. The check-review lambda launches in
 * the report view model's scope, and the appeal lambda passes the decision id to its selection
 * handler.
 */
package com.calvara.app.feature.replies.ui

import androidx.lifecycle.viewModelScope
import app.community2.ReportTarget
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import app.chat.Message
import com.calvara.app.feature.moments.ui.MomentCardBinder
import com.calvara.app.feature.social.ui.ReportReasonMapper
import com.calvara.app.feature.social.ui.reportAskCheckReviewCoroutine
import kotlinx.coroutines.launch

/** Offers the review actions for a message's notice, or shows the notice's review status. */
internal class MessageActionsHandler(
    private val fragment: ConversationFragment,
) : (Message) -> Unit {
    override fun invoke(message: Message) {
        val notice = message.notice ?: return
        val state = fragment.reports.uiState.value
        val choices = mutableListOf<Pair<String, () -> Unit>>()

        // Hidden once this message id is in checkReviewAsked, so each message offers the check
        // once.
        if (notice.reviewable && message.id !in state.checkReviewAsked) {
            choices += fragment.getString(R.string.check_review_ask) to
                {
                    fragment.reports.viewModelScope.launch {
                        reportAskCheckReviewCoroutine(fragment.reports, ReportTarget.MESSAGE, message.id)
                    }
                }
        }
        val decision = state.standing?.decision(notice.decisionId)
        if (decision?.canAppeal == true) {
            choices += fragment.getString(R.string.review_ask) to { fragment.reports.onItemSelected(decision.decisionId) }
        }

        // Prefers the decision's review status label. With no decision, or no label for it, this
        // falls back to the check-asked text, else null.
        val standingLabel = decision
            ?.let { ReportReasonMapper.reviewStatusLabel(it.appeal) }
            ?.let(fragment::getString)
            ?: if (message.id in state.checkReviewAsked) {
                fragment.getString(R.string.check_review_asked)
            } else {
                null
            }

        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(R.string.message_actions_title)
            .setNegativeButton(R.string.action_cancel, null)
            .also { dialog ->
                if (choices.isEmpty()) dialog.setMessage(standingLabel ?: MomentCardBinder.describeNotice(fragment.requireContext(), notice))
                else dialog.setItems(Array(choices.size) { choices[it].first }) { _, which -> choices[which].second.invoke() }
            }
            .show()
    }
}
