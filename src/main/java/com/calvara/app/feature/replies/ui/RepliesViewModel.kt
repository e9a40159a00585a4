package com.calvara.app.feature.replies.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ConversationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the state of the replies list.
 */
class RepliesViewModel(
    internal val repository: ConversationRepository,
    internal val marker: ReplyRefreshGate,
) : ViewModel() {

    /**
     * Starts with no page and not loading, so toItems is empty until loadReplies runs.
     */
    internal val _uiState = MutableStateFlow(RepliesUiState())
    val uiState: StateFlow<RepliesUiState> = _uiState.asStateFlow()

    /**
     * Latest load job; used only to drop calls while it is still active.
     */
    private var load: Job? = null

    /** Starts loading the replies page unless a load is already running. */
    fun loadReplies() {
        // While a load runs, further calls are dropped, so loading stays set and is not set twice.
        if (load?.isActive == true) return
        // The old failure is cleared at once, but the previous page stays visible during the
        // reload.
        _uiState.update { it.copy(loading = true, failure = null) }
        load = viewModelScope.launch { onShownCoroutine() }
    }

    /** Clears the surfaced failure once the caller has rendered it. */
    fun resetExceptFailure() = _uiState.update { it.copy(failure = null) }

    /** Clears the session-expired signal once the caller has rendered its re-auth alert. */
    fun resetExceptSession() = _uiState.update { it.copy(sessionExpired = false) }

    companion object {
    }
}
