/*
 * Loads the replies page when the replies screen is shown and folds either outcome into the view
 * model's state.
 */
package com.calvara.app.feature.replies.ui

import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun RepliesViewModel.onShownCoroutine() {
    when (val result = repository.replies()) {
        is ApiResult.Success -> {
            _uiState.update { it.copy(page = result.data, loading = false, needsMembership = false) }
            // The fresh marker is cleared only when the opened call also succeeds; if it fails,
            // the page still shows and the marker stays.
            if (repository.opened() is ApiResult.Success) marker.clearFresh()
        }
        is ApiResult.Failure -> {
            // A membership-needed failure sets its own flag instead of a general failure, so no
            // error is shown for it; sessionExpired is set from the unauthorized check either way.
            val needs = ApiErrors.isMembershipNeeded(result)
            val unauthorized = ApiErrors.isUnauthorized(result)
            _uiState.update {
                it.copy(
                    loading = false,
                    needsMembership = needs,
                    failure = if (needs) null else result,
                    sessionExpired = unauthorized,
                )
            }
        }
    }
}
