package com.calvara.app.feature.replies.data

import app.chat.DeliveryState
import app.chat.ReplyItem
import app.chat.ConversationTag
import com.calvara.app.feature.moments.data.remote.PersonDto
import com.calvara.app.feature.moments.data.remote.instant
import com.calvara.app.feature.moments.data.remote.uuid

/** A row is kept only when its type names a known kind and its moment maps, and it
 *  either has people, an author, or a kind that needs no name. */
internal data class ReplyItemDto(
    val type: String? = null,
    val moment: MomentRefDto? = null,
    val conversationId: String? = null,
    val people: List<PersonDto?>? = null,
    val morePeople: Boolean? = null,
    val turn: String? = null,
    val open: Boolean? = null,
    val at: String? = null,
    val fresh: Boolean? = null,
) {
    fun toDomain(): ReplyItem? {
        // Matched by exact enum name, so a null or unrecognised type drops the row.
        val kind = ConversationTag.entries.firstOrNull { it.name == type } ?: return null
        val ref = moment?.toDomain() ?: return null
        // Null or unmappable people are dropped before the cap, so up to three usable previews
        // remain.
        val people = people.orEmpty().mapNotNull { it?.toDomain() }.take(3)
        if (people.isEmpty() && ref.authorName == null && kind !in NAMELESS) return null
        // Missing flags read as false, an unrecognised turn becomes null, and SAME replies are
        // never fresh.
        return ReplyItem(
            kind = kind,
            moment = ref,
            conversation = conversationId.uuid(),
            previewPeople = people,
            morePeople = morePeople == true,
            turn = turn?.let { name -> DeliveryState.entries.firstOrNull { it.name == name } },
            openThread = open == true,
            at = at.instant(),
            fresh = kind != ConversationTag.SAME && fresh == true,
        )
    }

    private companion object {
        /** Kinds that are kept even without people or an author. */
        val NAMELESS = setOf(ConversationTag.PLAN, ConversationTag.NOT_IN, ConversationTag.CLOSED, ConversationTag.CALLED_OFF)
    }
}
