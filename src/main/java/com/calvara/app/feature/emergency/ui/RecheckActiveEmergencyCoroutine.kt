/*
 * Fetches the backend's emergency list in the view model scope and looks up the event currently
 * shown. The screen switches to Ended only when the server reports that event as no longer active.
 */
package com.calvara.app.feature.emergency.ui

import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.emergency.domain.EmergencyStatus
import kotlinx.coroutines.launch

/**
 * Reflects terminal changes the backend made to the active emergency. On failure the local
 * view is kept.
 */
internal fun EmergencyViewModel.recheckActiveEmergency(
    current: EmergencyScreenState.Active,
) {
    viewModelScope.launch {
        val result = emergencyRepository.loadState()
        if (result !is ApiResult.Success) return@launch
        val serverEvent = result.data.firstOrNull { it.id == current.event.id } ?: return@launch
        // The screen state is read again after the network call because it may have changed
        // meanwhile. A different event, or one already ending, is left untouched.
        val activeNow = _uiState.value as? EmergencyScreenState.Active ?: return@launch
        if (serverEvent.status == EmergencyStatus.ACTIVE ||
            activeNow.event.id != serverEvent.id ||
            activeNow.isEnding
        ) {
            return@launch
        }
        // closeSession runs before the state becomes Ended, which holds the server's copy of the
        // event.
        closeSession()
        _uiState.value = EmergencyScreenState.Ended(serverEvent, null)
    }
}
