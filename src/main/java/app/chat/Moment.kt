/*
 * Holds the moment a conversation is about, with its optional plan and its called-off, mine and
 * live flags.
 */
package app.chat

import app.moments.MomentKind
import app.moments.MomentPlan

data class Moment(
    val id: String,
    val kind: MomentKind,
    val text: String?,
    val plan: MomentPlan?,
    val calledOff: Boolean,
    val mine: Boolean,
    val authorName: String?,
    val live: Boolean,
) {
    /**
     * The printed label reads MomentBrief, not Moment.
     */
    override fun toString(): String =
        "MomentBrief(id=$id, kind=$kind, text=$text, plan=$plan, calledOff=$calledOff, mine=$mine, " +
            "authorName=$authorName, live=$live)"
}
