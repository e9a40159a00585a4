package com.calvara.app.feature.replies.ui

import app.chat.Conversation
import com.calvara.app.core.network.ApiResult

/**
 * [startFor]/[startName] are set together when a new conversation is to be started; [conversation]
 * is null then.
 */
data class ConversationUiState(
    val conversation: Conversation? = null,
    val startFor: String? = null,
    val startName: String? = null,
    val loading: Boolean = false,
    val sending: Boolean = false,
    val gone: Boolean = false,
    val uncovered: Set<String> = emptySet(),
    val sent: Boolean = false,
    val support: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
) {
    /**
     * Readiness follows the conversation's you.isPending. When that is unavailable, the state is
     * ready only if startFor names someone for a new conversation.
     */
    val isReady: Boolean
        get() = conversation?.you?.canReply ?: (startFor != null)
}
