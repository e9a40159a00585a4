/*
 * Loads the user's moments into the journal UI state, storing the current and kept lists and
 * marking them loaded on success.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun JournalViewModel.JournalLoadCoroutine2() {
    when (val mediaResult = moments.mine()) {
        is ApiResult.Success -> {
            _uiState.update {
                it.copy(
                    current = mediaResult.data.current,
                    kept = mediaResult.data.kept,
                    momentsLoaded = true,
                )
            }
        }
        is ApiResult.Failure -> {
            // A membership-needed failure clears both lists and resets the loaded flag, so earlier
            // moments are not left on screen; other failures leave the state untouched.
            if (ApiErrors.isMembershipNeeded(mediaResult)) {
                _uiState.update { it.copy(momentsLoaded = false, current = emptyList(), kept = emptyList()) }
            }
            // This check runs independently of the one above, and only unauthorized failures reach
            // applyFailure.
            if (ApiErrors.isUnauthorized(mediaResult)) {
                applyFailure(mediaResult)
            }
        }
    }
}
