/*
 * Reacts to a report state by showing a long toast for each known outcome or failure, then calling
 * the matching clear method so the same signal is not shown twice. A session request is cleared
 * before its alert is shown.
 */
package com.calvara.app.feature.replies.ui

import android.widget.Toast
import com.calvara.app.R
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import com.calvara.app.feature.social.ui.ReportOutcome
import com.calvara.app.feature.social.ui.ReportUiState

/** Shows the one-shot signals of [ReportUiState] (toasts, re-auth) and clears them. */
internal class ReviewStatusHandler(
    private val fragment: ConversationFragment,
) : (ReportUiState) -> Unit {
    override fun invoke(state: ReportUiState) {
        // Drops the state while the fragment has no view; its signals stay set until a later call
        // handles and clears them.
        if (fragment.view == null) return
        when (state.message) {
            ReportOutcome.REPORT_SENT -> Toast.makeText(
                fragment.requireContext(), R.string.report_sent, Toast.LENGTH_LONG,
            ).show()
            ReportOutcome.REVIEW_ASKED -> Toast.makeText(
                fragment.requireContext(), R.string.review_asked, Toast.LENGTH_LONG,
            ).show()
            ReportOutcome.CHECK_REVIEW_ASKED -> Toast.makeText(
                fragment.requireContext(), R.string.check_review_asked, Toast.LENGTH_LONG,
            ).show()
            else -> Unit
        }
        // Clears any non-null outcome, including ones that get no toast above.
        if (state.message != null) fragment.reports.clearConfirmation()
        state.failure?.let {
            Toast.makeText(fragment.requireContext(), it.errorMessage(fragment.requireContext()), Toast.LENGTH_LONG).show()
            fragment.reports.clearError()
        }
        if (state.sessionExpired) {
            fragment.reports.clearSessionRequest()
            fragment.showSessionAlert()
        }
    }
}
