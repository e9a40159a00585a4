/*
 * Runs a block or mute action, records the failure (flagging session expiry when unauthorized) or
 * the completion in the view model's state, then reloads.
 */
package com.calvara.app.feature.social.ui

import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

internal suspend fun BlockedMutedRunActionCoroutine(viewModel: BlockedMutedViewModel, call: suspend () -> ApiResult<*>) {
    val result = call()
    when (result) {
        is ApiResult.Failure -> viewModel._uiState.update { it.copy(failure = result, sessionExpired = ApiErrors.isUnauthorized(result)) }
        is ApiResult.Success -> viewModel._uiState.update { it.copy(actionCompleted = true) }
    }
    // The reload is launched as a separate coroutine and is told whether the action failed.
    viewModel.viewModelScope.launch { viewModel.load(result is ApiResult.Failure) }
}
