/*
 * Holds the history screen's state in a state flow and fills it from the repository when created
 * and on every later load call. Each load first sets the loading flag. On success it replaces the
 * events and clears the failure. On failure it keeps the previous events and records the failure,
 * and it flags an expired session when the failure was unauthorized. The screen clears that flag
 * through acknowledgeSessionExpired.
 */
package com.calvara.app.feature.emergency.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.emergency.domain.EmergencySyncRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the emergency history screen.
 */
class EmergencyHistoryViewModel(
    private val repository: EmergencySyncRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(EmergencyHistoryUiState())
    val uiState: StateFlow<EmergencyHistoryUiState> = _uiState.asStateFlow()

    init {
        load()
    }

    fun acknowledgeSessionExpired() {
        _uiState.update { it.copy(sessionExpired = false) }
    }

    /**
     * Loads the history, keeping any records already on screen while it refreshes.
     */
    fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            when (val result = repository.loadState()) {
                is ApiResult.Success -> _uiState.update {
                    it.copy(
                        isLoading = false,
                        events = result.data,
                        hasLoaded = true,
                        failure = null,
                    )
                }
                is ApiResult.Failure -> _uiState.update {
                    // Events and hasLoaded keep their earlier values, so a failed refresh still
                    // shows the last successful list.
                    it.copy(
                        isLoading = false,
                        failure = result,
                        sessionExpired = ApiErrors.isUnauthorized(result),
                    )
                }
            }
        }
    }

    companion object
}
