package com.calvara.app.feature.membership.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.auth.domain.SignUpTicket
import kotlinx.coroutines.flow.update

/**
 * Re-links the account to the roll number the person typed. The pending verification is cleared on success and
 * on validation or conflict failures; those failures also flag the roll input.
 */
internal suspend fun RelinkViewModel.submitRollCode(ticket: SignUpTicket, typedRoll: String) {
    when (val result = repository.relink(ticket.token, typedRoll)) {
        is ApiResult.Success -> {
            pendingVerification.clear()
            _uiState.update {
                it.copy(busy = false, code = result.data)
            }
        }
        is ApiResult.Failure -> {
            // Validation and conflict failures reject the typed roll, so the verification is
            // dropped and the roll input flagged. Other failures leave it pending.
            val swallowed = result.error == ErrorKind.VALIDATION || result.error == ErrorKind.CONFLICT
            if (swallowed) pendingVerification.clear()
            _uiState.update { it.copy(busy = false, rollProblem = swallowed, failure = result) }
        }
    }
}
