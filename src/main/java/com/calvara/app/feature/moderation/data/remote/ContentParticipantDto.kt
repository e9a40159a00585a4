package com.calvara.app.feature.moderation.data.remote

import app.moderation.ContentParticipant
import app.moderation.ModerationReason
import app.moderation.ParticipantRole

/** One person on the case. */
internal data class ContentParticipantDto(
    val ref: String? = null,
    val role: String? = null,
    val reason: String? = null,
    val note: String? = null,
    val counting: Boolean? = null,
    val accountAge: String? = null,
    val linkGroup: String? = null,
) {
    /** Maps to the party model; `null` (drops the party) on a missing ref or an unknown role. */
    fun toDomain(): ContentParticipant? { return ContentParticipant(
        ref = ref ?: return null,
        role = role?.let { r -> ParticipantRole.entries.firstOrNull { it.name == r } } ?: return null,
        reason = reason?.let { r ->
            ModerationReason.entries.firstOrNull { it.name == r }
        },
        note = note,
        counting = counting == true,
        accountAge = accountAge,
        linkGroup = linkGroup,
        // Derived from the raw reason code.
        aboutMe = reason == "ABOUT_ME",
    ) }

    /**
     * Prints only role and reason, with ref masked, so logging a participant never shows its ref,
     * note, accountAge or linkGroup. A new field stays hidden until added here.
     */
    override fun toString(): String = "ContentParticipantDto(ref=<hidden>, role=$role, reason=$reason)"
}
