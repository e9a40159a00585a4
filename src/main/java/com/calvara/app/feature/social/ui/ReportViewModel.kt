/*
 * Drives reporting, blocking and moderation-decision actions, keeping their progress in one
 * ReportUiState flow. hideMoment, dismissDecision, blockTarget and submitReport share one pattern.
 * Each refuses to start while isBusy is set, then sets isBusy and clears old errors. It then calls
 * one ModerationApi2 method and, on the result, either clears isBusy or passes the failure to
 * showFailure. loadStanding fills standing without touching isBusy, and onItemSelected hands its
 * work to ReportAppealCoroutine. The factory builds the view model from the app container's report
 * repository.
 */
package com.calvara.app.feature.social.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.isUnauthorized
import app.community2.ModerationApi2
import app.community2.ReportReason2
import app.community2.ReportTarget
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
    internal val repository: ModerationApi2,
) : ViewModel() {

    internal val _uiState = MutableStateFlow(ReportUiState())
    val uiState: StateFlow<ReportUiState> = _uiState.asStateFlow()

    fun hideMoment(momentId: String) {
        // While another action is busy the call is dropped, not queued.
        if (_uiState.value.isBusy) return
        viewModelScope.launch {
            // Clearing failure and sessionExpired here keeps a stale error from outliving a new
            // attempt.
            _uiState.update { it.copy(isBusy = true, failure = null, sessionExpired = false) }
            when (val result = repository.aboutMe(momentId)) {
                is ApiResult.Success -> _uiState.update { it.copy(isBusy = false) }
                is ApiResult.Failure -> showFailure(result)
            }
        }
    }

    fun dismissDecision(decisionId: String) {
        if (_uiState.value.isBusy) return
        viewModelScope.launch {
            _uiState.update { it.copy(isBusy = true, failure = null, sessionExpired = false) }
            when (val result = repository.appeal(decisionId)) {
                is ApiResult.Success -> _uiState.update { it.copy(isBusy = false) }
                is ApiResult.Failure -> showFailure(result)
            }
        }
    }

    /**
     * The standing's review button (ClickDispatcher kind 4): asks for a review of [decisionId],
     * shows that it was asked and reloads the standing (ReportAppealCoroutine).
     */
    fun onItemSelected(decisionId: String) {
        viewModelScope.launch { ReportAppealCoroutine(this@ReportViewModel, decisionId) }
    }

    fun blockTarget(
        target: ReportTarget,
        targetId: String,
    ) {
        val current = _uiState.value
        if (current.isBusy) return
        viewModelScope.launch {
            // blockTarget is the only action that clears message at its start; submitReport only
            // sets it to REPORT_SENT on success.
            _uiState.update { it.copy(isBusy = true, message = null, failure = null, sessionExpired = false) }
            when (val result = repository.fetchTarget(target, targetId)) {
                is ApiResult.Success -> _uiState.update { it.copy(isBusy = false) }
                is ApiResult.Failure -> showFailure(result)
            }
        }
    }

    fun reload() {
        // Not guarded by isBusy, so a standing load can run alongside an action.
        viewModelScope.launch { loadStanding() }
    }

    fun clearError() = _uiState.update { it.copy(failure = null) }

    fun clearConfirmation() = _uiState.update { it.copy(message = null) }

    /** Libera el aviso de re-login. */
    fun clearSessionRequest() = _uiState.update { it.copy(sessionExpired = false) }

    fun submitReport(
        target: ReportTarget,
        targetId: String,
        reason: ReportReason2,
        details: String?,
    ) {
        val current = _uiState.value
        // A combination that ReportReason2.isValidReport rejects is dropped silently, with no
        // state change.
        if (current.isBusy || !ReportReason2.isValidReport(target, reason, details)) return
        viewModelScope.launch {
            _uiState.update { it.copy(isBusy = true, failure = null, sessionExpired = false) }
            // Details are trimmed before sending, and null stays null.
            when (val result = repository.createReport(target, targetId, reason, details?.trim())) {
                is ApiResult.Success ->
                    _uiState.update {
                        it.copy(
                            isBusy = false,
                            message = ReportOutcome.REPORT_SENT,
                        )
                    }
                is ApiResult.Failure -> showFailure(result)
            }
        }
    }

    /**
     * Resets isBusy together with storing the failure, so the screen can act again after an error;
     * an unauthorized failure also raises sessionExpired.
     */
    internal fun showFailure(failure: ApiResult.Failure) = _uiState.update {
        it.copy(
            isBusy = false,
            failure = failure,
            sessionExpired = failure.isUnauthorized,
        )
    }

    /**
     * On failure, standing keeps its previous value and isBusy is left as it was.
     */
    private suspend fun loadStanding() {
        when (val outcome = repository.submit()) {
            is ApiResult.Success -> _uiState.update {
                it.copy(
                    standing = outcome.data,
                )
            }
            is ApiResult.Failure -> _uiState.update {
                it.copy(
                    failure = outcome,
                    sessionExpired = outcome.isUnauthorized,
                )
            }
        }
    }

    companion object {
        fun factory(container: AppContainer): ViewModelProvider.Factory =
            viewModelFactory {
                initializer { ReportViewModel(container.reportRepository) }
            }
    }
}
