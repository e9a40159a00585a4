package com.calvara.app.feature.replies.data

import app.chat.Conversation
import app.chat.ConversationKind
import app.chat.DeliveryState
import app.chat.ReplyMoment
import com.calvara.app.feature.moments.data.remote.PersonDto
import com.calvara.app.feature.moments.data.remote.instant
import com.calvara.app.feature.moments.data.remote.uuid

/** A conversation as it comes over the wire, with its moment, people and messages. */
internal data class ConversationDto(
    val id: String?,
    val kind: String?,
    val moment: MomentRefDto?,
    val people: List<PersonDto?>?,
    val messages: List<MessageDto?>?,
    val you: YouDto?,
    val closesAt: String?,
    val open: Boolean?
) {
    fun toDomain(): Conversation? {
        // A null from uuid() on the id rejects the whole conversation.
        val convoId = id.uuid() ?: return null
        // The kind must match an enum constant's name exactly, so any difference in case rejects
        // it.
        val convoKind = ConversationKind.values().firstOrNull { it.name == kind }
            ?: return null
        val momentRef = moment?.toDomain() ?: return null
        // A missing or unknown turn becomes CLOSED, which always makes canReply false.
        val turnState = DeliveryState.values().firstOrNull { it.name == you?.turn }
            ?: DeliveryState.CLOSED
        // A null open counts as closed, and this one value feeds both canReply and the open field.
        val open = open == true
        // canReply needs an open conversation, the server's canSend and a turn that is not
        // CLOSED, ENDED or WAITING.
        val replyable = open && (you?.canSend == true) &&
            turnState != DeliveryState.CLOSED && turnState != DeliveryState.ENDED &&
            turnState != DeliveryState.WAITING
        return Conversation(
            id = convoId,
            kind = convoKind,
            moment = momentRef,
            people = people.orEmpty().mapNotNull { it?.toDomain() },
            messages = messages.orEmpty().mapNotNull { it?.toDomain() },
            you = ReplyMoment(
                turn = turnState,
                canReply = replyable,
                paused = you?.paused == true
            ),
            closesAt = closesAt.instant(),
            open = open
        )
    }
}
