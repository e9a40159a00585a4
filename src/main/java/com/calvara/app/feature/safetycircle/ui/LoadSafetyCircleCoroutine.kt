/*
 * Loads all contacts from the repository into the view model's UI state, with isLoading set for
 * the length of the call.
 */
package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/**
 * With keepFailure true, a success keeps the earlier failure, so an error recorded by runAction
 * stays visible after its reload.
 */
internal suspend fun SafetyCircleViewModel.loadSafetyCircle(keepFailure: Boolean) {
    _uiState.update { it.copy(isLoading = true) }
    when (val outcome = repository.getAllContacts()) {
        is ApiResult.Success ->
            _uiState.update {
                it.copy(
                    isLoading = false,
                    contacts = outcome.data,
                    hasLoaded = true,
                    failure = if (keepFailure) it.failure else null,
                    sessionExpired = false,
                )
            }
        is ApiResult.Failure ->
            _uiState.update {
                // A failure leaves the last contacts and hasLoaded unchanged and marks the session
                // expired when the error is unauthorized.
                it.copy(
                    isLoading = false,
                    failure = outcome,
                    sessionExpired = ApiErrors.isUnauthorized(outcome),
                )
            }
    }
}
