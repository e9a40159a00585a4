package com.calvara.app.feature.moments.data.remote

import app.moments.MomentNotice
import app.moments.NoticeState

/**
 * The moderation state of one moment. An unknown `state` falls back to HELD; `reason` is
 * kept only when it matches [CODE].
 */
internal data class NoticeDto(
    val state: String? = null,
    val reason: String? = null,
    val by: String? = null,
    val reviewable: Boolean? = null,
    val decisionId: String? = null,
) {
    fun toDomain(): MomentNotice {
        // The state must match an enum name exactly and case-sensitively; a null or unmatched
        // state becomes HELD.
        val parsedState = NoticeState.entries.firstOrNull { it.name == state } ?: NoticeState.HELD
        // Only a reason that matches [CODE] is kept; anything else becomes null.
        val safeReason = reason?.takeIf { CODE.matches(it) }
        // Any other value, including null, leaves byPerson null, which stays distinct from
        // SYSTEM's false.
        val manual = when (by) {
            "MODERATOR" -> true
            "SYSTEM" -> false
            else -> null
        }
        // A null reviewable counts as false.
        return MomentNotice(
            state = parsedState,
            reason = safeReason,
            byPerson = manual,
            reviewable = reviewable == true,
            decisionId = decisionId.uuid(),
        )
    }
}
