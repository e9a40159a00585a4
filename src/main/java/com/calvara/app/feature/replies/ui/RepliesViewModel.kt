package com.calvara.app.feature.replies.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ConversationRepository
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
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
    private val repository: ConversationRepository,
    private val marker: ReplyRefreshGate,
) : ViewModel() {

    /**
     * Starts with no page and not loading, so toItems is empty until loadReplies runs.
     */
    private val _uiState = MutableStateFlow(RepliesUiState())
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
        load = viewModelScope.launch {
            when (val result = repository.fetchRepliesPage()) {
                is ApiResult.Success -> {
                    val page = result.data
                    _uiState.update {
                        it.copy(
                            loading = false,
                            page = page,
                            needsMembership = page.needsMembership,
                            failure = null,
                        )
                    }
                }
                is ApiResult.Failure -> when (result.error) {
                    // Only UNAUTHORIZED raises sessionExpired; other errors, FORBIDDEN included,
                    // are ordinary failures.
                    ErrorKind.UNAUTHORIZED -> _uiState.update {
                        it.copy(loading = false, needsMembership = false, failure = result, sessionExpired = true)
                    }
                    else -> _uiState.update {
                        // The page is kept on failure, so the last loaded replies still render
                        // beside the error.
                        it.copy(loading = false, needsMembership = false, failure = result)
                    }
                }
            }
        }
    }

    /** Clears the surfaced failure once the caller has rendered it. */
    fun resetExceptFailure() = _uiState.update { it.copy(failure = null) }

    /** Clears the session-expired signal once the caller has rendered its re-auth alert. */
    fun resetExceptSession() = _uiState.update { it.copy(sessionExpired = false) }

    companion object {
    }
}
