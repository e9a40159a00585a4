/*
 * Lists emergency events and opens the detail screen for a tapped row, passing the row's id. Each
 * uiState emission sets which of progress, list, empty state and error notice is visible.
 * Returning to the screen after a completed load triggers a reload.
 */
package com.calvara.app.feature.emergency.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.EventListBinding as FragmentEmergencyHistoryBinding
import kotlinx.coroutines.launch

/** History list of emergency events. Tapping a row opens its detail. */
class EmergencyHistoryFragment :
    BaseBindingFragment<FragmentEmergencyHistoryBinding>(FragmentEmergencyHistoryBinding::inflate) {

    val viewModel: EmergencyHistoryViewModel by viewModels { EmergencyScreenFactory(this, 1)() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        collectWhenStarted(viewModel.uiState, ::render)
    }

    override fun onStart() {
        super.onStart()
        // A reload happens only once a load has finished. Before that, onStart starts no fetch.
        if (viewModel.uiState.value.hasLoaded) {
            // Re-entering the screen re-fetches.
            viewModel.viewModelScope.launch { viewModel.load() }
        }
    }

    private fun render(state: EmergencyHistoryUiState) {
        // A new adapter is built on every state emission, so the list always shows exactly
        // state.events.
        binding.eventList.adapter = EmergencyEventsAdapter(
            state.events,
            { summary ->
                findNavController().navigate(
                    R.id.emergencyDetailFragment,
                    bundleOf("emergencyId" to summary.id),
                )
            },
        )
        binding.progress.isVisible = state.isLoading
        // The list stays hidden when there are no events, even during loading or on failure.
        binding.eventList.isVisible = state.events.isNotEmpty()
        // Empty only once a successful load confirms no events.
        binding.emptyState.isVisible = state.hasLoaded && state.events.isEmpty() && state.failure == null
        binding.errorNotice.isVisible = state.failure != null
        // The message is set only while a failure exists. Otherwise the hidden notice keeps its
        // old text.
        state.failure?.let { binding.errorNotice.setMessage(it.errorMessage(requireContext())) }
        if (state.sessionExpired) {
            // The expiry is acknowledged before the alert so later renders of the same state do
            // not alert again.
            viewModel.acknowledgeSessionExpired()
            showSessionAlert()
        }
    }
}
