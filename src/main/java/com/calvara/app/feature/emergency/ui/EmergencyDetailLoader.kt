/*
 * Fetches the emergency for the view model's id and writes either Loaded or Failed into its UI
 * state.
 */
package com.calvara.app.feature.emergency.ui

import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult

class EmergencyDetailLoader(private val viewModel: EmergencyDetailViewModel) {
    suspend fun load() {
        viewModel._uiState.value = when (val result = viewModel.repository.loadEmergency(viewModel.emergencyId)) {
            is ApiResult.Success -> DetailState.Loaded(result.data)
            is ApiResult.Failure -> {
                // An unauthorized failure also flags the session as expired, before the Failed
                // state is published.
                if (ApiErrors.isUnauthorized(result)) viewModel._sessionExpired.value = true
                DetailState.Failed(result)
            }
        }
    }
}
