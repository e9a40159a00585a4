package app.moments

import java.time.Instant

/**
 * A new Moment, its shape chosen by [kind], written for an [audience].
 */
data class MomentDraft(
    val kind: MomentKind,
    val audience: MomentAudience,
    /** The moment's words. */
    val text: String,
    /** A chosen photo's media id — null when none. */
    val mediaId: String?,
    /** When the plan happens. */
    val planAt: Instant?,
    /** Where the plan happens. */
    val planWhere: String?,
    /** The question the moment answers, if any. */
    val questionId: String?,
    val happenedOf: String?,
) {
    /** Keeps the words out: only whether a photo and a happened-of are present. */
    override fun toString(): String =
        "MomentDraft(kind=$kind, audience=$audience, photo=${mediaId != null}, happened=${happenedOf != null}, <words hidden>)"
}
