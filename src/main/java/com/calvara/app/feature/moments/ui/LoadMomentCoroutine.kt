package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import kotlinx.coroutines.flow.updateAndGet

// Loads a moment into the UI state; a missing moment is flagged as gone.
internal class LoadMomentCoroutine(private val viewModel: MomentViewModel, private val momentId: String) {
    /**
     * Failures other than NOT_FOUND go to setError; this code leaves moment and gone unchanged for
     * them.
     */
    suspend operator fun invoke() {
        when (val result = viewModel.repository.load(momentId)) {
            is ApiResult.Success -> viewModel.mutableUiState.updateAndGet {
                // Busy is cleared in the same update that sets the moment.
                it.copy(moment = result.data, busy = false)
            }
            is ApiResult.Failure ->
                // A 404 clears the loaded copy and marks the moment as gone.
                if (result.error == ErrorKind.NOT_FOUND) {
                    viewModel.mutableUiState.updateAndGet { it.copy(moment = null, busy = false, gone = true) }
                } else viewModel.setError(result)
        }
    }
}
