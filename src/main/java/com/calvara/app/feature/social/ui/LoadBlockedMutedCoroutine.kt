/*
 * Reloads BlockedMutedViewModel's blocked and muted lists, one request after the other, and merges
 * both outcomes into one state update.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.isUnauthorized
import kotlinx.coroutines.flow.update

internal suspend fun BlockedMutedViewModel.load(
    keepFailure: Boolean,
) {
    // Unless keepFailure is set, the old failure and session flag are cleared before either
    // request runs.
    _uiState.update { if (keepFailure) it else it.copy(failure = null, sessionExpired = false) }
    val blockedOutcome = repository.blocked()
    val mutedOutcome = repository.muted()
    // If both requests fail, the blocked failure is the one kept; the muted failure shows only
    // when blocked succeeded.
    val failure = (blockedOutcome as? ApiResult.Failure) ?: (mutedOutcome as? ApiResult.Failure)
    _uiState.update { state ->
        state.copy(
            isLoading = false,
            hasLoaded = true,
            blocked = (blockedOutcome as? ApiResult.Success)?.data ?: state.blocked,
            muted = (mutedOutcome as? ApiResult.Success)?.data ?: state.muted,
            // Sin una falla nueva, la anterior solo se conserva si se pidio.
            failure = if (failure == null) {
                if (keepFailure) state.failure else null
            } else {
                failure
            },
            sessionExpired = failure != null && failure.isUnauthorized,
        )
    }
}
