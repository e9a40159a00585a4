package com.calvara.app.feature.replies.data

import app.chat.ConversationTarget

/**
 * Matching is by exact enum name, and a null policy also falls back.
 */
internal data class SettingsDto(
    val privateReplies: String? = null,
) {
    /** An unknown policy falls back to [ConversationTarget.MY_PEOPLE]. */
    fun toDomain(): ConversationTarget =
        ConversationTarget.entries.firstOrNull { it.name == privateReplies } ?: ConversationTarget.MY_PEOPLE
}
