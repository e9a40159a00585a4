/*
 * Pushes one BlockedMutedUiState into the fragment's views. It rebuilds both lists as person rows
 * with an unblock or unmute action, then sets the spinner, empty and error views and reports a
 * finished action.
 */
package com.calvara.app.feature.social.ui

import androidx.core.view.isVisible
import com.calvara.app.R
import com.calvara.app.core.ui.showDoneFeedback
import com.calvara.app.core.ui.errorMessage

internal fun BlockedMutedFragment.render(state: BlockedMutedUiState) {
    binding.progress.isVisible = state.isLoading
    blockedAdapter.submitList(state.blocked.map { person ->
        val label = getString(R.string.social_unblock)
        val description = getString(R.string.social_unblock_cd, person.displayName)
        // Blocked rows pass 1 to BlockedMutedAction and muted rows pass 0, and each row's
        // description string includes that person's displayName.
        personRow(person, RowAction(label, description, BlockedMutedAction(this, person, 1)))
    })
    mutedAdapter.submitList(state.muted.map { person ->
        val label = getString(R.string.social_unmute)
        val description = getString(R.string.social_unmute_cd, person.displayName)
        personRow(person, RowAction(label, description, BlockedMutedAction(this, person, 0)))
    })
    // Empty messages wait for hasLoaded, so empty lists during the first load show none.
    binding.blockedEmpty.isVisible = state.hasLoaded && state.blocked.isEmpty()
    binding.mutedEmpty.isVisible = state.hasLoaded && state.muted.isEmpty()
    val error = state.failure
    binding.errorNotice.isVisible = error != null
    if (error != null) {
        binding.errorNotice.setMessage(error.errorMessage(requireContext()))
    }
    if (state.actionCompleted) {
        viewModel.onActionHandled()
        showDoneFeedback()
    }
}
