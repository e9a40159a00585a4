/*
 * Deletes a moment and folds the result into the view model's state: success and NOT_FOUND both
 * mark it removed and clear busy and failure, since the moment is gone either way; other failures
 * go to setError.
 */
package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import kotlinx.coroutines.flow.update
import app.moments.MomentRepository

internal suspend fun MomentViewModel.onDeleteCoroutine(repository: MomentRepository, id: String) {
    fun clearMoment() {
        mutableUiState.update { it.copy(failure = null, busy = false, removed = true) }
    }
    when (val result = repository.delete(id)) {
        is ApiResult.Success -> clearMoment()
        is ApiResult.Failure ->
            if (result.error == ErrorKind.NOT_FOUND) {
                clearMoment()
            } else {
                setError(result)
            }
    }
}
