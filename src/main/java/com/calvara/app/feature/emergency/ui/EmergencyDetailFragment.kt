package com.calvara.app.feature.emergency.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.showSessionAlert
import com.calvara.app.databinding.FragmentEmergencyDetailBinding

/** Detail for one emergency event. */
class EmergencyDetailFragment :
    BaseBindingFragment<FragmentEmergencyDetailBinding>(FragmentEmergencyDetailBinding::inflate) {

    /**
     * Built through EmergencyScreenFactory with this fragment as owner, so the view model outlives
     * view recreation.
     */
    val viewModel: EmergencyDetailViewModel by viewModels { EmergencyScreenFactory(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.detailRetry.setOnClickListener { viewModel.load() }
        collectWhenStarted(viewModel.state, ::render)
        collectWhenStarted(viewModel.events) { event ->
            when (event) {
                EmergencyDetailEvent.SessionExpired -> showSessionAlert()
            }
        }
    }

    private fun render(state: EmergencyDetailUiState) {
        binding.detailProgress.isVisible = state.isLoading
        // Content shows only on success.
        binding.detailContent.isVisible = state.event != null
        val failure = state.failure
        binding.detailError.isVisible = failure != null
        // The message is set only when a failure exists; with none, the old text stays but is
        // hidden.
        if (failure != null) binding.detailError.message = failure.message
        state.event?.let { event ->
            binding.detailSummary.text = event.summary(requireContext())
            binding.detailLocation.text = event.location?.stableDescription()
                ?: requireContext().getString(R.string.detail_no_location)
            binding.detailTimeline.text = event.timeline(requireContext())
            // Replaced on every render so a tap opens the location of the event currently shown.
            binding.detailOpenMap.setOnClickListener { openInMap(event.location) }
        }
        // Each render that still has the flag set shows the alert, so the flag is acknowledged
        // before the alert is shown.
        if (state.sessionExpired) {
            viewModel.acknowledgeSessionExpired()
            showSessionAlert()
        }
    }

    companion object {
        /**
         * Must equal the literal key EmergencyHistoryFragment puts in the navigation bundle.
         */
        const val ARG_EMERGENCY_ID = "emergencyId"
    }
}
