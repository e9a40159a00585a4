/*
 * Saves a chosen conversation target through the repository. On success, the returned target
 * replaces the state's target, loading ends and isSaved is set. Errors go to handleError.
 */
package com.calvara.app.feature.replies.ui

import app.chat.ConversationTarget
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

// Runs inside PrivateRepliesViewModel.onChosen: stores the picked target and marks it saved.
internal suspend fun PrivateRepliesViewModel.applyChoice(target: ConversationTarget) {
    when (val result = repository.saveChoice(target)) {
        is ApiResult.Success ->
            _state.update {
                it.copy(target = result.value, isLoading = false, isSaved = true)
            }
        is ApiResult.Error -> handleError(result)
    }
}
