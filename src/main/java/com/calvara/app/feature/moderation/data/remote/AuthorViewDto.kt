/*
 * Maps the server's author view to CaseAuthor, filling gaps instead of failing: no ref yields no
 * author, missing strike points become zero, and unknown step names or unparseable timestamps
 * become null.
 */
package com.calvara.app.feature.moderation.data.remote

import app.moderation.CaseAuthor
import app.moderation.ModerationAction
import java.time.Instant

/**
 * The server's author view: the member ref, the person strike total, the
 * suggested step (warn / pause comments / pause posting / suspend) and any
 * current restriction.
 */
internal data class AuthorViewDto(
    val ref: String? = null,
    val strikePoints: Double? = null,
    val suggestedStep: String? = null,
    val restriction: String? = null,
    val restrictedUntil: String? = null,
    val newMemberUntil: String? = null,
) {
    /**
     * Step names must match the upper-case strings exactly, so "warn" or "Suspend" give a null
     * suggested step.
     */
    fun toDomain(): CaseAuthor? {
        val ref = ref ?: return null
        return CaseAuthor(
            ref = ref,
            strikePoints = strikePoints ?: 0.0,
            suggestedStep = when (suggestedStep) {
                "WARN" -> ModerationAction.PERSON_WARN
                "PAUSE_COMMENTS" -> ModerationAction.PERSON_PAUSE_COMMENTS
                "PAUSE_POSTING" -> ModerationAction.PERSON_PAUSE_POSTING
                "SUSPEND" -> ModerationAction.PERSON_SUSPEND
                else -> null
            },
            restriction = restriction,
            restrictedUntil = restrictedUntil?.let {
                // Instant.parse accepts only ISO-8601 instants with a zone such as Z; any other
                // text becomes null instead of throwing.
                runCatching { Instant.parse(it) }.getOrNull()
            },
            newMemberUntil = newMemberUntil?.let {
                // Same lenient parsing, so a malformed new-member end reads as no end.
                runCatching { Instant.parse(it) }.getOrNull()
            },
        )
    }

    /** Redacts the ref. */
    override fun toString(): String = "AuthorViewDto(ref=<hidden>, suggestedStep=$suggestedStep)"
}
