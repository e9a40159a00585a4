/*
 * Converts the server's conversation context into CaseConversation, where a null message list or
 * null entries simply give no lines.
 */
package com.calvara.app.feature.moderation.data.remote

import app.moderation.CaseConversation
import app.moderation.CaseLine

/**
 * The conversation around reported content. Lines without a non-blank `ref` and `text` are
 * dropped by [toDomain].
 */
data class ConversationContextDto(
    val kind: String? = null,
    val messages: List<ContextMessageDto?>? = null,
    val connected: Boolean? = null,
) {
    /**
     * A kind other than PLAN or REPLY becomes null, while connected passes through as is, null
     * included.
     */
    fun toDomain(): CaseConversation = CaseConversation(
        kind = kind?.takeIf { it in setOf("PLAN", "REPLY") },
        lines = messages.orEmpty().mapNotNull { m ->
            m ?: return@mapNotNull null
            val ref = m.ref?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val text = m.text?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // A missing reported flag counts as false.
            CaseLine(ref = ref, text = text, reported = m.reported == true)
        },
        connected = connected,
    )
}
