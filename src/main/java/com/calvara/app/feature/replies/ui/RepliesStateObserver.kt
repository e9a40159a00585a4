package com.calvara.app.feature.replies.ui

import android.widget.Toast
import androidx.core.view.isVisible
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert

/**
 * Applies each replies state to the list, the notices and the session alert.
 */
class RepliesStateObserver(
    private val adapter: RepliesAdapter,
    private val fragment: RepliesFragment,
) : (RepliesUiState) -> Unit {
    override fun invoke(state: RepliesUiState) {
        // The list is submitted first on every state, whatever else the state carries.
        adapter.submitList(state.toItems())
        val binding = fragment.binding
        binding.membershipBlock.isVisible = state.needsMembership

        /**
         * A failure with no page loaded shows the notice and the retry button;
         * otherwise it is shown as a toast and then cleared.
         */
        val loadFailed = state.failure != null && state.page == null
        // The notice and the retry button are always shown or hidden together.
        binding.errorNotice.isVisible = loadFailed
        binding.retryButton.isVisible = loadFailed
        state.failure?.let { failure ->
            if (loadFailed) binding.errorNotice.setMessage(failure.errorMessage(fragment.requireContext()))
            else Toast.makeText(fragment.requireContext(), failure.errorMessage(fragment.requireContext()), Toast.LENGTH_LONG).show()
            // Only the toast case is cleared, so a load failure stays on screen until the next
            // state, and a toast is not shown again for the same failure.
            if (!loadFailed) fragment.viewModel.resetExceptFailure()
        }
        // The session signal is cleared before the session alert is shown.
        if (state.sessionExpired) {
            fragment.viewModel.resetExceptSession()
            fragment.showSessionAlert()
        }
    }
}
