/*
 * Maps the raw replies response into a RepliesPage. It tolerates missing lists and null entries,
 * and drops any item whose tag does not belong to the section it arrived in.
 */
package com.calvara.app.feature.replies.data

import app.chat.ConversationTag
import app.chat.RepliesPage
import app.chat.ReplyItem

internal data class RepliesDto(
    private val needsYou: List<ReplyItemDto?>? = null,
    private val plans: List<ReplyItemDto?>? = null,
    private val conversations: List<ReplyItemDto?>? = null,
    private val same: List<ReplyItemDto?>? = null,
    private val fresh: Boolean? = null,
) {
    private companion object {
        /**
         * Tags accepted in the needsYou section, so an item tagged PLAN in that list is dropped
         * rather than moved to plans.
         */
        private val NEEDS_YOU: Set<ConversationTag> =
            setOf(ConversationTag.ASKS, ConversationTag.SAY_MORE, ConversationTag.YOUR_TURN, ConversationTag.MORE)
        private val PLANS: Set<ConversationTag> =
            setOf(ConversationTag.PLAN, ConversationTag.WAITING, ConversationTag.NOT_IN, ConversationTag.CLOSED, ConversationTag.CALLED_OFF)

        // Keeps only the mapped items whose tag belongs to the given set.
        private fun List<ReplyItemDto?>?.filterByIds(set: Set<ConversationTag>): List<ReplyItem> =
            (this ?: emptyList())
                .mapNotNull { it?.toDomain() }
                .filter { it.kind in set }
    }
    /**
     * Conversations keep only REPLY items and same keeps only SAME items, while fresh == true
     * turns a missing flag into false.
     */
    fun toModel() = RepliesPage(
        needsYou = needsYou.filterByIds(NEEDS_YOU),
        plans = plans.filterByIds(PLANS),
        conversations = conversations.filterByIds(setOf(ConversationTag.REPLY)),
        same = same.filterByIds(setOf(ConversationTag.SAME)),
        fresh = fresh == true,
    )
}
