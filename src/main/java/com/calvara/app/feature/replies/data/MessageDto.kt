package com.calvara.app.feature.replies.data

import app.chat.EventKind
import app.chat.Message
import app.chat.MessageKind
import com.calvara.app.feature.moments.data.remote.NoticeDto
import com.calvara.app.feature.moments.data.remote.PersonDto
import com.calvara.app.feature.moments.data.remote.instant
import com.calvara.app.feature.moments.data.remote.uuid

/**
 * One message on the wire; kind marks a text or a system message.
 */
internal data class MessageDto(
    val id: String?,
    val kind: String?,
    val text: String?,
    val event: String?,
    val by: PersonDto?,
    val mine: Boolean?,
    val at: String?,
    val collapsed: Boolean?,
    val notice: NoticeDto?,
    val supportSuggested: Boolean?
) {
    /**
     * Returns null when the id gives no UUID or the kind matches no MessageKind name.
     */
    fun toDomain(): Message? {
        val msgId = id.uuid() ?: return null
        val msgKind = MessageKind.values().firstOrNull { it.name == kind } ?: return null
        // Blank text counts as none, so a whitespace-only TEXT message is dropped below.
        val msgText = text?.takeIf { it.isNotBlank() }
        // An unknown event name becomes null; it only matters for SYSTEM messages.
        val msgEvent = EventKind.values().firstOrNull { it.name == event }
        // A TEXT message without text, or a SYSTEM without a known event, fails closed.
        when (msgKind) {
            MessageKind.TEXT -> if (msgText == null) return null
            MessageKind.SYSTEM -> if (msgEvent == null) return null
        }
        // A missing mine counts as someone else's, so collapsed can apply and supportSuggested is
        // forced false.
        val isMine = mine == true
        return Message(
            id = msgId,
            kind = msgKind,
            text = msgText.takeIf { msgKind == MessageKind.TEXT },
            event = msgEvent.takeIf { msgKind == MessageKind.SYSTEM },
            by = by?.toDomain(),
            mine = isMine,
            at = at.instant(),
            collapsed = !isMine && collapsed == true,
            // The notice is only kept on the person's own messages.
            notice = if (isMine) notice?.toDomain() else null,
            supportSuggested = isMine && supportSuggested == true
        )
    }
}
