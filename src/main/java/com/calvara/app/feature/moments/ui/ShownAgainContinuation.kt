package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

// Re-fetches the moment and shows the fresh copy. A failed fetch leaves the
// state as it was.
internal suspend fun MomentViewModel.shownAgain(momentId: String) {
    // Only a Success can replace the moment. Any other result is dropped without setting an error,
    // unlike unkeep.
    when (val result = repository.fetchMoment(momentId)) {
        is ApiResult.Success -> {
            // The state is left alone while busy.
            if (!_uiState.value.busy) _uiState.update { it.copy(moment = result.data) }
        }
        else -> Unit
    }
}
