package com.calvara.app.feature.social.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.isUnauthorized
import com.calvara.app.community2.ReportReason
import com.calvara.app.community2.ReportRepository
import com.calvara.app.community2.ReportTarget
import com.calvara.app.AppContainer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Reporta, bloquea y atiende las decisiones de moderacion propias.
 */
class ReportViewModel(
    private val repository: ReportRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ReportUiState())
    val uiState: StateFlow<ReportUiState> = _uiState.asStateFlow()

    fun hideMoment(momentId: String) {
        // Only one request runs at a time; calls made while busy are dropped, not queued.
        if (_uiState.value.busy) return
        viewModelScope.launch {
            // Clears the previous error and re-login flag so only this request's outcome is shown.
            _uiState.update { it.copy(busy = true, error = null, requiresSession = false) }
            when (val result = repository.hideAboutMe(momentId)) {
                is ApiResult.Success -> _uiState.update { it.copy(busy = false) }
                is ApiResult.Failure -> showFailure(result)
            }
        }
    }

    fun dismissDecision(decisionId: String) {
        if (_uiState.value.busy) return
        viewModelScope.launch {
            _uiState.update { it.copy(busy = true, error = null, requiresSession = false) }
            when (val result = repository.acknowledgeDecision(decisionId)) {
                is ApiResult.Success -> _uiState.update { it.copy(busy = false) }
                is ApiResult.Failure -> showFailure(result)
            }
        }
    }

    fun blockTarget(
        target: ReportTarget,
        targetId: String,
    ) {
        val current = _uiState.value
        if (current.busy) return
        viewModelScope.launch {
            // Unlike the other actions, blocking also clears a pending confirmation message.
            _uiState.update { it.copy(busy = true, message = null, error = null, requiresSession = false) }
            when (val result = repository.block(target, targetId)) {
                is ApiResult.Success -> _uiState.update { it.copy(busy = false) }
                is ApiResult.Failure -> showFailure(result)
            }
        }
    }

    fun reload() {
        viewModelScope.launch { loadStanding() }
    }

    fun clearError() = _uiState.update { it.copy(error = null) }

    fun clearConfirmation() = _uiState.update { it.copy(message = null) }

    /** Libera el aviso de re-login. */
    fun clearSessionRequest() = _uiState.update { it.copy(requiresSession = false) }

    fun submitReport(
        target: ReportTarget,
        targetId: String,
        reason: ReportReason,
        details: String?,
    ) {
        val current = _uiState.value
        // An invalid combination of target, reason and details is dropped without any request or
        // error.
        if (current.busy || !ReportReason.isValid(target, reason, details)) return
        viewModelScope.launch {
            _uiState.update { it.copy(busy = true, error = null, requiresSession = false) }
            // Details are trimmed before sending; null details stay null.
            when (val result = repository.report(target, targetId, reason, details?.trim())) {
                is ApiResult.Success ->
                    _uiState.update {
                        // Only a successful report sets the confirmation message;
                        // clearConfirmation resets it.
                        it.copy(
                            busy = false,
                            message = "Tu respuesta quedó registrada.",
                        )
                    }
                is ApiResult.Failure -> showFailure(result)
            }
        }
    }

    /**
     * Every failure ends the busy state; an unauthorized one also asks the screen for a new
     * session.
     */
    private fun showFailure(failure: ApiResult.Failure) = _uiState.update {
        it.copy(
            busy = false,
            error = failure,
            requiresSession = failure.isUnauthorized(),
        )
    }

    /**
     * Not guarded by busy, so it can run alongside another request.
     */
    private suspend fun loadStanding() {
        when (val outcome = repository.standing()) {
            is ApiResult.Success -> _uiState.update {
                it.copy(
                    busy = false,
                    standing = outcome.data,
                )
            }
            is ApiResult.Failure -> showFailure(outcome)
        }
    }

    companion object {
        /**
         * Builds the view model from the container's report repository for ViewModelProvider.
         */
        fun factory(container: AppContainer): ViewModelProvider.Factory =
            viewModelFactory {
                initializer { ReportViewModel(container.reportRepository) }
            }
    }
}
