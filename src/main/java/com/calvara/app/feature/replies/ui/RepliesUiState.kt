package com.calvara.app.feature.replies.ui

import com.calvara.app.R
import app.chat.RepliesPage
import com.calvara.app.core.network.ApiResult

data class RepliesUiState(
    val page: RepliesPage? = null,
    val loading: Boolean = false,
    /** Set when the replies need a membership; the item list then stays empty. */
    val needsMembership: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
) {
    /**
     * The flat, section-ordered list of items. With no page it shows a loading placeholder while
     * loading and nothing otherwise; membership-locked shows nothing.
     */
    fun toItems(): List<ReplyListItem> {
        // Checked first, so a stored page never renders while membership is required.
        if (needsMembership) return emptyList()
        // With no page: a Loading placeholder while loading, otherwise an empty list.
        val p = page ?: return if (loading) listOf(ReplyListItem.Loading) else emptyList()
        // An empty page yields only Empty, with no sections and no End.
        if (p.isEmpty) return listOf(ReplyListItem.Empty)
        // Section order is fixed: needs you, plans, conversations, same, then End.
        return ArrayList<ReplyListItem>().apply {
            ConversationRowFactory.addSection(this, R.string.replies_section_needs_you, p.needsYou)
            ConversationRowFactory.addSection(this, R.string.replies_section_plans, p.plans)
            ConversationRowFactory.addSection(this, R.string.replies_section_conversations, p.conversations)
            ConversationRowFactory.addSection(this, R.string.replies_section_same, p.same)
            add(ReplyListItem.End)
        }
    }
}
