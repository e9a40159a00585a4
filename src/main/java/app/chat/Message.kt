/*
 * Holds one chat message with optional text, event, sender, time and notice, plus flags for
 * ownership, collapsing and suggested support.
 */
package app.chat

import app.moments.MomentNotice
import app.moments.PlanPerson
import java.time.Instant

data class Message(
    val id: String,
    val kind: MessageKind,
    val text: String?,
    val event: EventKind?,
    val by: PlanPerson?,
    val mine: Boolean,
    val at: Instant?,
    val collapsed: Boolean,
    val notice: MomentNotice?,
    val supportSuggested: Boolean,
)
