package com.calvara.app.feature.emergency.ui

import app.alerts.EmergencyContext
import com.calvara.app.core.network.ApiResult

/**
 * UI state of the emergency detail screen.
 */
sealed interface DetailState {

    /**
     * Initial value of the view model's uiState, and set again by every load call.
     */
    data object Loading : DetailState

    data class Loaded(val context: EmergencyContext) : DetailState

    /** The emergency could not be loaded. */
    data class Failed(val failure: ApiResult.Failure) : DetailState
}
