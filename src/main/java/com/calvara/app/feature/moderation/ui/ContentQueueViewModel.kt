/*
 * Holds the moderation queue screen's state in one StateFlow that only this class writes. load()
 * fetches open cases and then open appeals, publishing both lists or the first failure.
 * onDecideAppeal() sends a decision and, on success, reloads through load(). Every failure goes
 * through emitFailure(). The two clear methods reset one-shot flags after the UI has handled them.
 */
package com.calvara.app.feature.moderation.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import app.moderation.CaseRepository
import app.moderation.ContentAppeal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ContentQueueViewModel(
    private val repository: CaseRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(ContentQueueUiState())
    val uiState: StateFlow<ContentQueueUiState> = _uiState.asStateFlow()

    /**
     * FORBIDDEN rebuilds the state from defaults, which clears allowed, isLoading and both lists.
     * Any other error keeps the loaded lists and sets sessionExpired when ApiErrors reports the
     * failure as unauthorized.
     */
    private fun emitFailure(failure: ApiResult.Failure) {
        _uiState.update {
            when (failure.error) {
                ErrorKind.FORBIDDEN ->
                    // Drop everything loaded; only mark the request as answered.
                    ContentQueueUiState(answered = true)
                else ->
                    it.copy(
                        isLoading = false,
                        answered = true,
                        failure = failure,
                        sessionExpired = ApiErrors.isUnauthorized(failure),
                    )
            }
        }
    }

    fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, failure = null) }
            // The two calls run one after the other, and appeals are requested even when the cases
            // call has failed.
            val cases = repository.openCases()
            val appeals = repository.openAppeals()
            // A failure of the cases call wins over one of the appeals call.
            val failure = (cases as? ApiResult.Failure) ?: (appeals as? ApiResult.Failure)
            if (failure != null) {
                emitFailure(failure)
            } else {
                // These casts let cases.data and appeals.data be read below.
                cases as ApiResult.Success
                appeals as ApiResult.Success
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        allowed = true,
                        answered = true,
                        cases = cases.data,
                        appeals = appeals.data,
                    )
                }
            }
        }
    }

    fun onDecideAppeal(
        appeal: ContentAppeal,
        overturn: Boolean,
    ) {
        // Ignores appeals you already decided, closed appeals and taps while a request is running;
        // the check happens before the launch.
        if (appeal.youDecided || !appeal.open || _uiState.value.isLoading) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, failure = null) }
            when (val result = repository.decideAppeal(appeal.appealId, overturn)) {
                is ApiResult.Failure -> {
                    emitFailure(result)
                    // Returning skips the reload, so the failure stays in the state.
                    return@launch
                }
                is ApiResult.Success -> {
                    // Stays true until clearAppealDecided() is called.
                    _uiState.update { it.copy(appealDecided = true) }
                }
            }
            // Reload after a successful decision so the lists reflect the current server state.
            load()
        }
    }

    fun clearAppealDecided() {
        _uiState.update { it.copy(appealDecided = false) }
    }

    fun clearSessionExpired() {
        _uiState.update { it.copy(sessionExpired = false) }
    }

    companion object
}
