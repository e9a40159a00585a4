/*
 * Shows a single emergency event and lets the user retry loading it. Every uiState emission is
 * handed to render. A true sessionExpired value is first dismissed in the view model and then
 * raised as the session alert.
 */
package com.calvara.app.feature.emergency.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.EventDetailBinding as FragmentEmergencyDetailBinding

/** Detail for one emergency event. */
class EmergencyDetailFragment :
    BaseBindingFragment<FragmentEmergencyDetailBinding>(FragmentEmergencyDetailBinding::inflate) {

    /**
     * The factory gets this fragment and the value 0, and its invoke result supplies the view
     * model factory.
     */
    val viewModel: EmergencyDetailViewModel by viewModels { EmergencyScreenFactory(this, 0)() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Retry only calls load again. The new state reaches the screen through the uiState
        // collection below.
        binding.detailRetry.setOnClickListener { viewModel.load() }
        collectWhenStarted(viewModel.uiState, ::render)
        collectWhenStarted(viewModel.sessionExpired) { expired ->
            // Acknowledged before the alert, so the same expiry is not shown twice.
            if (expired) {
                viewModel.dismissSessionExpired()
                showSessionAlert()
            }
        }
    }

    private fun render(state: DetailState) {
        renderState(state)
    }

    companion object {
        /**
         * This key must equal the "emergencyId" literal that the history list puts in the bundle
         * when it navigates here.
         */
        const val ARG_EMERGENCY_ID = "emergencyId"
    }
}
