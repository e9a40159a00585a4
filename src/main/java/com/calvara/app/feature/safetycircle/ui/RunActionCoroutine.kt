/*
 * Runs one repository call, records any failure in the UI state and then reloads the contact list.
 */
package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ApiErrors
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * The reload runs in a new coroutine on viewModelScope, so this function returns without waiting
 * for the refreshed list.
 */
internal suspend fun SafetyCircleViewModel.runAction(call: suspend () -> ApiResult<*>) {
    when (val outcome = call()) {
        is ApiResult.Failure ->
            _uiState.update {
                it.copy(
                    failure = outcome,
                    sessionExpired = ApiErrors.isUnauthorized(outcome),
                )
            }
        is ApiResult.Success -> Unit
    }
    // Reload either way, keeping any failure just shown.
    viewModelScope.launch { loadSafetyCircle(keepFailure = true) }
}
