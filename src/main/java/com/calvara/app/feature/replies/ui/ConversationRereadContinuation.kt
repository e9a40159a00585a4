/*
 * Reloads a conversation into uiStateFlow; on failure, any conversation already shown stays unless
 * the server reports it as not found.
 */
package com.calvara.app.feature.replies.ui

import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import kotlinx.coroutines.flow.update

internal suspend fun ConversationViewModel.rereadConversation(conversationId: String) {
    when (val outcome = repository.conversation(conversationId)) {
        is ApiResult.Success -> uiStateFlow.update { state ->
            state.copy(conversation = outcome.data, loading = false)
        }

        is ApiResult.Failure -> when {
            // Not found clears the conversation and sets gone, even when one was shown.
            outcome.error == ErrorKind.NOT_FOUND -> uiStateFlow.update { state ->
                state.copy(conversation = null, loading = false, gone = true)
            }

            // applyFailure runs only when nothing is shown yet; otherwise the shown conversation
            // stays and only loading and session expiry change.
            uiStateFlow.value.conversation == null -> applyFailure(outcome)

            else -> uiStateFlow.update { state ->
                state.copy(loading = false, sessionExpired = ApiErrors.isUnauthorized(outcome))
            }
        }
    }
}
