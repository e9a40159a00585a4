/*
 * Owns the blocked and muted screen state in a MutableStateFlow that is exposed read-only, starts
 * a load when constructed, and clears the one-shot sessionExpired and actionCompleted flags once
 * the UI has acted on them.
 */
package com.calvara.app.feature.social.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.community2.ConnectionApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Holds the people the user has blocked or muted. */
class BlockedMutedViewModel(internal val repository: ConnectionApi) : ViewModel() {

    internal val _uiState = MutableStateFlow(BlockedMutedUiState())
    val uiState: StateFlow<BlockedMutedUiState> = _uiState.asStateFlow()

    init {
        // The load runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch { load(false) }
    }

    fun resetState() {
        _uiState.update { st -> st.copy(sessionExpired = false) }
    }

    fun onActionHandled() {
        _uiState.update { st -> st.copy(actionCompleted = false) }
    }

    companion object
}
