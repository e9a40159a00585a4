package com.calvara.app.feature.replies.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

// Runs inside PrivateRepliesViewModel.onChoose: loads the current target and opens the chooser.
internal suspend fun PrivateRepliesViewModel.loadChoice() {
    when (val result = repository.fetchChoices()) {
        is ApiResult.Success ->
            _state.update {
                // Loading ends and the chooser opens only on success. Errors go to handleError and
                // leave it closed.
                it.copy(target = result.value, isLoading = false, showChooser = true)
            }
        is ApiResult.Error -> handleError(result)
    }
}
