/*
 * Models one moment as an immutable record of author, content, lifecycle and responses, with a
 * readiness check and a kept-clearing copy.
 */
package app.moments

import java.time.Instant

/**
 * isReady holds for any WAITING moment; otherwise it needs a non-null notice in HELD or REMOVED
 * state.
 */
data class Moment(
    val id: String,
    val kind: MomentKind,
    val audience: MomentAudience,
    val author: MomentAuthor,
    val mine: Boolean,
    val text: String?,
    val photo: Photo?,
    val plan: MomentPlan?,
    val question: DailyQuestion?,
    val shared: MomentWhen?,
    val status: MomentLifeStatus,
    val kept: Boolean,
    val collapsed: Boolean,
    val notice: MomentNotice?,
    val supportSuggested: Boolean,
    val visibleAt: Instant?,
    val expiresAt: Instant?,
    val responses: MomentResponses,
    val happenedOf: HappenedRef?,
) {
    /** True while the moment is waiting, or when its notice has it held or removed. */
    val isReady: Boolean get() = status == MomentLifeStatus.WAITING ||
        notice?.state == NoticeState.HELD || notice?.state == NoticeState.REMOVED

    /**
     * resetKept is an extension inside the companion, so callers must bring Moment.Companion into
     * scope; it names each field, so any new constructor parameter needs adding here.
     */
    companion object {
        /** A copy of this moment with [kept] cleared. */
        fun Moment.resetKept(): Moment =
            Moment(
                id = id, kind = kind, audience = audience, author = author, mine = mine,
                text = text, photo = photo, plan = plan, question = question, shared = shared,
                status = status, kept = false, collapsed = collapsed, notice = notice,
                supportSuggested = supportSuggested, visibleAt = visibleAt, expiresAt = expiresAt,
                responses = responses, happenedOf = happenedOf,
            )
    }
}
