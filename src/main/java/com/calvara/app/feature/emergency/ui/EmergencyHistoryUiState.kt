package com.calvara.app.feature.emergency.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.emergency.domain.EmergencyEvent

/** UI state of the emergency history screen. */
data class EmergencyHistoryUiState(
    val isLoading: Boolean = true,
    val events: List<EmergencyEvent> = emptyList(),
    /** `true` once a load completed successfully, even if `events` is empty. */
    val hasLoaded: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
)
