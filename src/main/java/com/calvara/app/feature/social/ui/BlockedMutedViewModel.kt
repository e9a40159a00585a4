package com.calvara.app.feature.social.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.community2.ConnectionsRepository
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Holds the people the user has blocked or muted. */
class BlockedMutedViewModel(private val repository: ConnectionsRepository) : ViewModel() {

    private val _uiState = MutableStateFlow(BlockedMutedUiState())
    val uiState: StateFlow<BlockedMutedUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            val result = repository.loadBlockedAndMuted(force = false)
            if (result is ApiResult.Success) {
                // Success replaces the whole state, so an earlier failure or sessionExpired flag
                // is cleared.
                _uiState.value = BlockedMutedUiState(
                    isLoading = false,
                    hasLoaded = true,
                    blocked = result.value.blocked,
                    muted = result.value.muted,
                )
            } else if (result is ApiResult.Failure) {
                // Failure keeps the earlier lists and hasLoaded. Any other result kind leaves
                // isLoading set.
                _uiState.update { st -> st.copy(isLoading = false, failure = result) }
            }
        }
    }

    /**
     * Clears only sessionExpired. The lists and failure stay as they are.
     */
    fun resetState() {
        _uiState.update { st -> st.copy(sessionExpired = false) }
    }

    companion object
}
