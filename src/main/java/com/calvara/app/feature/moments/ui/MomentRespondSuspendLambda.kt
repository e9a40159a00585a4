/*
 * Sends one response for a moment and folds the reply into the view model's UI state: a NOT_FOUND
 * failure goes to markNotFound, and any other failure goes to setError.
 */
package com.calvara.app.feature.moments.ui

import app.moments.Moment
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import kotlinx.coroutines.flow.update

internal suspend fun MomentViewModel.respondWith(
    momentId: String,
    call: suspend (String) -> ApiResult<Moment>,
) {
    // On success, support is OR-ed with the reply's supportSuggested, so this step never clears an
    // earlier suggestion.
    when (val result = call(momentId)) {
        is ApiResult.Success ->
            mutableUiState.update { current ->
                current.copy(
                    moment = result.data,
                    busy = false,
                    failure = null,
                    gone = false,
                    changed = true,
                    support = current.support || result.data.supportSuggested,
                )
            }

        is ApiResult.Failure ->
            if (result.error == ErrorKind.NOT_FOUND) {
                markNotFound()
            } else {
                setError(result)
            }
    }
}
