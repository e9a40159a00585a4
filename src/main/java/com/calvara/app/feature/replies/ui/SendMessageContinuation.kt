/*
 * Sends a line of text. Without a loaded conversation, it starts one for startFor and stores the
 * new id. Otherwise it posts to the current conversation, appends the returned message locally and
 * reloads. Failures go through applyFailure.
 */
package com.calvara.app.feature.replies.ui

import app.chat.Conversation
import app.chat.ConversationKind
import app.chat.DeliveryState
import app.chat.ReplyMoment
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import kotlinx.coroutines.flow.update

internal suspend fun ConversationViewModel.sendMessage(words: String) {
    val current = uiStateFlow.value.conversation
    if (current == null) {
        // No conversation yet: the first line starts one.
        val target = uiStateFlow.value.startFor ?: return
        when (val outcome = repository.startReply(target, words)) {
            is ApiResult.Success -> {
                val started = outcome.data
                // The new id is stored before the state shows the started conversation.
                setId(started.id)
                // support turns on when any of your messages in the started conversation has
                // supportSuggested.
                uiStateFlow.update { state ->
                    state.copy(
                        conversation = started,
                        sending = false,
                        sent = true,
                        support = started.messages.any { it.mine && it.supportSuggested },
                    )
                }
            }

            is ApiResult.Failure -> applyFailure(outcome)
        }
        return
    }

    when (val outcome = repository.send(current.id, words)) {
        is ApiResult.Success -> {
            // If the conversation was cleared in the meantime, the update leaves the state as it
            // was.
            uiStateFlow.update { state ->
                val conv = state.conversation ?: return@update state
                // Reply conversations mark your side WAITING after a send; other kinds keep it
                // unchanged.
                val nextYou = if (conv.kind == ConversationKind.REPLY) {
                    ReplyMoment.withDeliveryState(conv.you, DeliveryState.WAITING)
                } else {
                    conv.you
                }
                // The returned message is appended to a copy of the list, and support, once true,
                // stays true.
                state.copy(
                    conversation = Conversation.withMessages(
                        rail = conv,
                        msgs = ArrayList(conv.messages + outcome.data),
                        you = nextYou,
                    ),
                    sending = false,
                    sent = true,
                    support = state.support || outcome.data.supportSuggested,
                )
            }
            // The reload follows the local append, so the sent line appears at once, before the
            // conversation is fetched again.
            fetchConversation()
        }

        is ApiResult.Failure -> {
            applyFailure(outcome)
            // Conflict and forbidden errors also reload the conversation, after applyFailure has
            // run.
            if (outcome.error == ErrorKind.CONFLICT || outcome.error == ErrorKind.FORBIDDEN) {
                fetchConversation()
            }
        }
    }
}
