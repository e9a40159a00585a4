package com.calvara.app.feature.moderation.data.remote

import app.moderation.AppealTarget
import app.moderation.ContentAppeal
import app.moderation.ModerationAction
import app.moderation.ModerationReason

/**
 * Every field defaults to null so a partial payload can still build this DTO.
 */
data class ContentAppealDto(
    val appealId: String? = null, val status: String? = null, val createdOn: String? = null,
    val action: String? = null, val reason: String? = null, val targetKind: String? = null,
    val caseId: String? = null, val youDecided: Boolean? = null,
) {
    /** Domain mapping. A missing appeal id or an unknown action name → null. Only an "OPEN" status counts
     *  as open; an unknown reason/targetKind name → null enum (not a crash). */
    fun toDomain(): ContentAppeal? {
        val appealId = appealId ?: return null
        // youDecided is true unless explicitly false, so an absent flag counts as the user's
        // decision; the status match is exact and case-sensitive.
        return ContentAppeal(
            appealId = appealId,
            open = status == "OPEN",
            createdOn = dateOf(createdOn),
            action = ModerationAction.values().find { it.name == action } ?: return null,
            reason = ModerationReason.values().find { it.name == reason },
            target = AppealTarget.values().find { it.name == targetKind },
            caseId = caseId,
            youDecided = youDecided != false,
        )
    }
}
