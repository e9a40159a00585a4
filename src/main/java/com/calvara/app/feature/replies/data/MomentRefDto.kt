package com.calvara.app.feature.replies.data

import app.chat.Moment
import com.calvara.app.feature.moments.data.remote.MomentPlanDto
import com.calvara.app.feature.moments.data.remote.instant
import com.calvara.app.feature.moments.data.remote.uuid
import app.moments.MomentKind
import app.moments.MomentPlan

/** The moment a conversation belongs to. */
internal data class MomentRefDto(
    val id: String?,
    val kind: String?,
    val text: String?,
    val plan: MomentPlanDto?,
    val calledOff: Boolean?,
    val mine: Boolean?,
    val authorName: String?,
    val live: Boolean?
) {
    /**
     * Returns null when the id gives no UUID or the kind matches no MomentKind name.
     */
    fun toDomain(): Moment? {
        val momentId = id.uuid() ?: return null
        val momentKind = MomentKind.values().firstOrNull { it.name == kind } ?: return null
        // A missing mine counts as someone else's moment, which then requires an author name.
        val isMine = mine == true
        // The author name is only kept on others' moments; someone else's moment without an
        // author name fails closed.
        val author = authorName?.trim()?.takeIf { it.isNotEmpty() }
        if (isMine.not() && author == null) return null
        return Moment(
            id = momentId,
            kind = momentKind,
            text = text?.trim()?.takeIf { it.isNotEmpty() },
            plan = plan?.takeIf { momentKind == MomentKind.WHOS_IN }?.let { p ->
                val timeText = p.at.instant()
                // A whitespace-only place counts as no place.
                val placeText = p.where?.trim()?.takeIf { it.isNotEmpty() }
                // A Who's-in with neither time nor place gets no plan.
                if (timeText != null || placeText != null) {
                    // For example, a valid time with a blank place gives a plan with place null
                    // and that time.
                    MomentPlan(timeText, placeText)
                } else {
                    null
                }
            },
            calledOff = calledOff == true,
            mine = isMine,
            authorName = if (isMine) null else author,
            live = live == true
        )
    }
}
