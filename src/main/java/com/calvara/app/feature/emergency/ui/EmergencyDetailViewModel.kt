package com.calvara.app.feature.emergency.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.CircleAlertRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Loads one emergency's detail into [uiState] and reports an expired session through
 * [sessionExpired].
 */
class EmergencyDetailViewModel(
    internal val repository: CircleAlertRepository,
    internal val emergencyId: Long,
) : ViewModel() {

    internal val _uiState = MutableStateFlow<DetailState>(DetailState.Loading)
    val uiState: StateFlow<DetailState> = _uiState.asStateFlow()

    /** One-shot flag: the session expired. Reset by [dismissSessionExpired]. */
    internal val _sessionExpired = MutableStateFlow(false)
    val sessionExpired: StateFlow<Boolean> = _sessionExpired.asStateFlow()

    private var loadJob: Job? = null

    init {
        load()
    }

    /**
     * Each call starts a new coroutine and cancels an earlier one still running.
     */
    fun load() {
        loadJob?.cancel()
        // Reset first so a retry after Failed shows Loading again.
        _uiState.value = DetailState.Loading
        loadJob = viewModelScope.launch { EmergencyDetailLoader(this@EmergencyDetailViewModel).load() }
    }

    /**
     * StateFlow keeps its value for new collectors, so the expiry stays reported until this is
     * called.
     */
    fun dismissSessionExpired() {
        _sessionExpired.value = false
    }

    /** A confirmation changed this emergency on the server: its detail is read again. */
    fun onConfirmed() {
        load()
    }

    companion object
}
