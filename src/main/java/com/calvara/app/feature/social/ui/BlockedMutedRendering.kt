package com.calvara.app.feature.social.ui

import androidx.core.view.isVisible
import com.calvara.app.R
import com.calvara.app.core.ui.showDoneFeedback
import com.calvara.app.core.ui.userMessage

internal fun BlockedMutedFragment.render(state: BlockedMutedUiState) {
    binding.progress.isVisible = state.isLoading
    // Each row's action captures its own person, so a tap unblocks that entry.
    blockedAdapter.submitList(state.blocked.map { person ->
        val label = getString(R.string.social_unblock)
        val description = getString(R.string.social_unblock_cd, person.displayName)
        personRow(person, RowAction(label, description) { viewModel.onUnblock(person) })
    })
    mutedAdapter.submitList(state.muted.map { person ->
        val label = getString(R.string.social_unmute)
        val description = getString(R.string.social_unmute_cd, person.displayName)
        personRow(person, RowAction(label, description) { viewModel.onUnmute(person) })
    })
    // Empty-list messages show only after loading, not while the lists are still empty during the
    // first load.
    binding.blockedEmpty.isVisible = state.isLoaded && state.blocked.isEmpty()
    binding.mutedEmpty.isVisible = state.isLoaded && state.muted.isEmpty()
    val error = state.error
    binding.errorNotice.isVisible = error != null
    if (error != null) {
        binding.errorNotice.setMessage(userMessage(error, requireContext()))
    }
    // When a render sees a completed action, it reports it handled to the view model, then shows
    // feedback.
    if (state.actionCompleted) {
        viewModel.onActionHandled()
        showDoneFeedback()
    }
}
