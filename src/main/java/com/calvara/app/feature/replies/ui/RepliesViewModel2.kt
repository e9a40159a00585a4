/*
 * Keeps the private-replies setting screen in one StateFlow of PrivateRepliesUiState. Both
 * selectChoice and refresh set busy, launch a repository call in viewModelScope and fold the
 * ApiResult back into the state. Every failure goes through updateNetworkStatus, which also raises
 * sessionExpired for unauthorized errors. The clear and dismiss methods each reset one flag once
 * the UI has acted on it.
 */
package com.calvara.app.feature.replies.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ConversationRepository
import app.chat.ConversationTarget
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RepliesViewModel2(
    private val repository: ConversationRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(PrivateRepliesUiState())
    val uiState: StateFlow<PrivateRepliesUiState> = _uiState.asStateFlow()

    fun selectChoice(value: ConversationTarget) {
        // A second request is dropped while one is running, and so is a no-op pick. For example,
        // choosing COMMUNITY while value is already COMMUNITY makes no call.
        if (_uiState.value.busy || value == _uiState.value.value) return
        _uiState.update { it.copy(busy = true, failure = null) }
        viewModelScope.launch {
            when (val r = repository.setPrivateReplies(value)) {
                is ApiResult.Success -> _uiState.update { it.copy(busy = false, value = r.data, sessionExpired = false, saved = true, failure = null) }
                is ApiResult.Failure -> updateNetworkStatus(r)
            }
        }
    }

    fun refresh() {
        if (_uiState.value.busy) return
        _uiState.update { it.copy(busy = true, failure = null) }
        viewModelScope.launch {
            // A successful load resets saved, so only a completed selectChoice reports a save, and
            // opens the chooser on the loaded value.
            when (val r = repository.privateReplies()) {
                is ApiResult.Success -> _uiState.update { it.copy(busy = false, value = r.data, choose = true, sessionExpired = false, saved = false, failure = null) }
                is ApiResult.Failure -> updateNetworkStatus(r)
            }
        }
    }

    fun clearError() = _uiState.update { it.copy(failure = null) }

    fun clearPending() = _uiState.update { it.copy(saved = false) }

    fun dismissSheet() = _uiState.update { it.copy(choose = false) }

    fun dismissDialog() = _uiState.update { it.copy(sessionExpired = false) }

    private fun updateNetworkStatus(failure: ApiResult.Failure) {
        // The previous value is kept on failure, and clearing busy allows a retry.
        _uiState.update { it.copy(busy = false, failure = failure, sessionExpired = ApiErrors.isUnauthorized(failure)) }
    }

    companion object {
        /**
         * The three targets offered, in display order.
         */
        val CHOICES = listOf(ConversationTarget.MY_PEOPLE, ConversationTarget.COMMUNITY, ConversationTarget.NOBODY)
    }
}
