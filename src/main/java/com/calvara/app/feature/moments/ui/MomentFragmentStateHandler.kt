package com.calvara.app.feature.moments.ui

import android.widget.Toast
import com.calvara.app.AppResources
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import com.calvara.app.feature.social.ui.ReportUiState
import com.calvara.app.feature.social.ui.ReportOutcome
import androidx.navigation.fragment.findNavController

/**
 * Applies a [ReportUiState] to the fragment: toggles the report buttons, shows
 * a Toast for each outcome or failure, handles an expired session and redraws
 * the review state of the user's own moment.
 */
private fun MomentFragment.navController() = findNavController()

@Suppress("CyclomaticComplexMethod")
internal fun MomentFragment.handleReportState(state: ReportUiState) {
    // The binding is only usable while the view exists.
    if (view == null) return
    binding.reportButton.isEnabled = !state.isBusy
    binding.aboutMeButton.isEnabled = !state.isBusy
    when (state.message) {
        ReportOutcome.REPORT_SENT -> {
            Toast.makeText(
                requireContext(),
                AppResources.Strings.report_sent,
                Toast.LENGTH_LONG,
            ).show()
        }

        ReportOutcome.CHECK_REVIEW_ASKED -> Toast.makeText(
            requireContext(),
            AppResources.Strings.check_review_asked,
            Toast.LENGTH_LONG,
        ).show()

        ReportOutcome.REVIEW_ASKED -> Toast.makeText(
            requireContext(),
            AppResources.Strings.review_asked,
            Toast.LENGTH_LONG,
        ).show()

        ReportOutcome.ABOUT_ME_SENT -> {
            Toast.makeText(
                requireContext(),
                AppResources.Strings.moment_about_me_sent,
                Toast.LENGTH_LONG,
            ).show()
            // Tell the previous screen this moment was removed, then leave the detail.
            (viewModel.uiState.value as MomentUiState).moment?.let {
                // Nothing is written when there is no previous back stack entry. The value is the
                // moment id.
                navController().previousBackStackEntry
                    ?.savedStateHandle
                    ?.set("moment_removed", it.id)
            }
            // Acknowledged before popping, because the return skips the shared handling below,
            // including the review redraw.
            reportsViewModel.clearConfirmation()
            navController().popBackStack()
            return
        }

        null -> Unit
    }
    // Every other outcome is acknowledged here, once its Toast is shown.
    if (state.message != null) {
        reportsViewModel.clearConfirmation()
    }
    // A failure is shown and acknowledged even when an outcome was handled above.
    state.failure?.let {
        Toast.makeText(
            requireContext(),
            it.errorMessage(requireContext()),
            Toast.LENGTH_LONG,
        ).show()
        reportsViewModel.clearError()
    }
    // The session alert follows the acknowledgement, and the review state is still redrawn
    // afterwards.
    if (state.sessionExpired) {
        reportsViewModel.clearSessionRequest()
        showSessionAlert()
    }
    // Only the user's own moment shows the review state.
    (viewModel.uiState.value as MomentUiState).moment
        ?.takeIf { it.mine }?.let { renderModeration(it, state) }
}
