package com.calvara.app.feature.moments.data.remote

import app.moments.MomentDraft
import app.moments.MomentKind

/**
 * Request body for creating a moment. kind/audience are the enum names;
 * [planAt] is an ISO-8601 instant.
 *
 * An ordinary moment leaves [happenedOf] null. An answer is a SAY with
 * [happenedOf] set to the id of the moment it answers, with [text] as the answer.
 */
internal data class MomentRequestDto(
    val kind: String,
    val audience: String?,
    val text: String?,
    val mediaId: String?,
    val planAt: String?,
    val planWhere: String?,
    val questionId: String?,
    val happenedOf: String? = null,
) {
    companion object {
        /**
         * Converts a typed [draft]. A draft with a valid `happenedOf` becomes a SAY carrying
         * `happenedOf`, its trimmed text and its media id; everything else goes out with its
         * own kind and audience.
         */
        fun from(draft: MomentDraft): MomentRequestDto {
            // Only a non-null result from uuid() marks an answer; otherwise the draft goes out
            // with its own kind and audience.
            val happenedOf = draft.happenedOf.uuid()
            if (happenedOf != null) {
                // An answer: a SAY linked to the moment it answers.
                val textOrNull = draft.text.trim().ifEmpty { null }
                // An answer drops the draft's kind, audience, plan fields and questionId, sending
                // them as null.
                return MomentRequestDto(
                    kind = "SAY",
                    audience = null,
                    text = textOrNull,
                    mediaId = draft.mediaId.uuid(),
                    planAt = null,
                    planWhere = null,
                    questionId = null,
                    happenedOf = happenedOf,
                )
            }
            // Blank or whitespace-only text is sent as null rather than an empty string.
            val text = draft.text.trim().ifEmpty { null }
            return MomentRequestDto(
                kind = draft.kind.name,
                audience = draft.audience.name,
                text = text,
                mediaId = draft.mediaId.uuid(),
                // planAt/planWhere are Who's-in only.
                planAt = if (draft.kind == MomentKind.WHOS_IN) draft.planAt?.toString() else null,
                planWhere = if (draft.kind == MomentKind.WHOS_IN) {
                    // A whitespace-only place becomes null, the same as no place.
                    draft.planWhere?.trim()?.ifEmpty { null }
                } else {
                    null
                },
                questionId = draft.questionId.uuid(),
            )
        }
    }

    // PRIVACY: never print text / mediaId / planWhere. Only the shape.
    override fun toString(): String =
        "MomentRequestDto(kind=$kind, audience=$audience, happened=${happenedOf != null}, <words hidden>)"
}
