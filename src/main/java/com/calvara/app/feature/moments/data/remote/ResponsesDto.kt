/*
 * Turns the server's responses block for one Moment into MomentResponses, shaped by the Moment's
 * kind and by whether the viewer is its author. Same, say-more and follow-up apply only to SAY
 * Moments, and the plan applies only to WHOS_IN. Reply fields go only to other viewers, and the
 * summary lines go only to the author. Missing flags become false, and blocks that fail their
 * checks become null rather than partial objects.
 */
package com.calvara.app.feature.moments.data.remote

import app.moments.AuthorLines
import app.moments.Band
import app.moments.FollowUp
import app.moments.MomentKind
import app.moments.MomentResponses
import app.moments.PlanParticipation
import app.moments.PlanState
import app.moments.ResponseDetails

internal data class ResponsesDto(
    val same: SameDto? = null,
    val sayMore: SayMoreDto? = null,
    val more: MoreDto? = null,
    val plan: PlanViewDto? = null,
    val canReply: Boolean? = null,
    val replyId: String? = null,
    val author: ForAuthorDto? = null,
) {
    fun toDomain(kind: MomentKind, forAuthor: Boolean): MomentResponses {
        // Properties are read into locals so the null checks below smart-cast them.
        val same = this.same
        val sayMore = this.sayMore
        val more = this.more
        val plan = this.plan
        val author = this.author

        // Only someone other than the author gets a "Same" state on a SAY Moment; an unknown
        // band name leaves the band empty.
        return MomentResponses(
            same =
                if (kind == MomentKind.SAY && !forAuthor) {
                    if (same != null) {
                        ResponseDetails(
                            mine = same.mine == true,
                            yourBand = Band.entries.firstOrNull { it.name == same.band },
                        )
                    } else {
                        // With no same block, a non-author still gets a non-null, unmarked result;
                        // null is kept for the author and for other kinds.
                        ResponseDetails(mine = false, yourBand = null)
                    }
                } else {
                    null
                },
            sayMore = kind == MomentKind.SAY && !forAuthor && sayMore?.mine == true,
            // Blank text means no follow-up; the time it was written is only kept for the author.
            more =
                if (kind == MomentKind.SAY && more != null) {
                    val text = more.text?.trim()
                    if (text.isNullOrEmpty()) {
                        null
                    } else {
                        // The follow-up keeps the trimmed text, not the raw one.
                        FollowUp(text, more.`when`.rough(), if (forAuthor) more.at.instant() else null)
                    }
                } else {
                    null
                },
            plan =
                if (kind == MomentKind.WHOS_IN && plan != null) {
                    // The author is always AUTHOR. Any other viewer needs a wire value naming a
                    // different constant, so a sent "AUTHOR" or an unknown name resolves to null.
                    val you =
                        if (forAuthor) {
                            PlanParticipation.AUTHOR
                        } else {
                            PlanParticipation.entries
                                .firstOrNull { it.name == plan.you && it != PlanParticipation.AUTHOR }
                        }
                    if (you != null) {
                        PlanState(
                            you = you,
                            open = plan.open == true,
                            calledOff = plan.calledOff == true,
                            planId = plan.planId.uuid(),
                        )
                    } else {
                        // Unresolved participation drops the whole plan rather than picking a
                        // default.
                        null
                    }
                } else {
                    null
                },
            canReply = !forAuthor && canReply == true,
            replyId = if (forAuthor) null else replyId.uuid(),
            author =
                if (forAuthor && author != null) {
                    // Each other* flag defaults to false when missing.
                    AuthorLines(
                        same = author.same.names(),
                        otherSame = author.otherSame == true,
                        sayMore = author.sayMore.names(),
                        otherSayMore = author.otherSayMore == true,
                        asking = author.asking.names(),
                        otherAsking = author.otherAsking == true,
                        inPlan = author.`in`.names(),
                        otherIn = author.otherIn == true,
                    )
                } else {
                    null
                },
        )
    }
}
