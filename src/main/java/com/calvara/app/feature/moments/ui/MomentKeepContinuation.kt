package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/**
 * Body of [MomentViewModel]'s keep action: keeps the moment with [id] and
 * shows the moment the repository returns.
 */
internal suspend fun MomentViewModel.keepMoment(id: String) =
    when (val result = repository.keep(id)) {
        is ApiResult.Success -> mutableUiState.update {
            // Clears the failure and busy, so a successful keep leaves no earlier failure on screen.
            it.copy(moment = result.data, failure = null, busy = false)
        }
        is ApiResult.Failure -> setError(result)
    }
