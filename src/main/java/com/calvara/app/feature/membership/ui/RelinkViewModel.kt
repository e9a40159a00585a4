package com.calvara.app.feature.membership.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.community.MembershipRepository
import app.community.RollNumberValidator
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.auth.domain.AuthFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the re-link flow: asking for the roll number → waiting with a code
 * ([RelinkUiState.code] set), or [RelinkUiState.lost] when there is no pending
 * sign-in ticket to relink with.
 */
class RelinkViewModel(
    internal val repository: MembershipRepository,
    internal val pendingVerification: AuthFlow,
) : ViewModel() {

    /**
     * The lost flag is read once when the screen is built; submitCode checks the ticket again
     * because it can disappear later.
     */
    internal val _uiState = MutableStateFlow(RelinkUiState(lost = pendingVerification.ticket.value == null))
    val uiState: StateFlow<RelinkUiState> = _uiState.asStateFlow()

    fun submitCode(rollNumber: String) {
        // Taps are ignored while a request runs or once a code has arrived, so only one request
        // goes out and a shown code is never replaced.
        if (_uiState.value.busy || _uiState.value.code != null) return

        // Without a pending ticket the relink can't continue here.
        val ticket = pendingVerification.ticket.value
        if (ticket == null) {
            _uiState.update { it.copy(lost = true) }
            return
        }

        // The ticket check runs first, so a missing ticket shows the lost state even when the roll
        // number is also invalid.
        if (!RollNumberValidator.isValid(rollNumber)) {
            // The roll number doesn't validate; let them correct it.
            _uiState.update { it.copy(rollProblem = true) }
            return
        }

        _uiState.update { it.copy(rollProblem = false, busy = true, failure = null) }
        viewModelScope.launch {
            // Each result replaces the whole state, which also resets busy, rollProblem and any
            // earlier failure.
            when (val result = repository.relink(ticket.token, rollNumber)) {
                is ApiResult.Success -> _uiState.update { RelinkUiState(code = result.data) }
                // An unverified person can't relink here at all, so that refusal
                // shows the "lost" state rather than a generic failure.
                is ApiResult.Failure -> {
                    val failure = result
                    if (failure.error == ErrorKind.CONFLICT &&
                        failure.code == "PERSON_UNVERIFIED"
                    ) {
                        _uiState.update { RelinkUiState(lost = true) }
                    } else {
                        // The code stays null and busy false here, so another submit gets past the
                        // guard at the top.
                        _uiState.update { RelinkUiState(failure = failure) }
                    }
                }
            }
        }
    }
}
