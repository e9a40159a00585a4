/*
 * Holds one conversation: its moment, people, messages, the reader's reply state, closing time and
 * open flag. withMessages copies a conversation with new messages and reply state.
 */
package app.chat

import app.moments.PlanPerson
import java.time.Instant

data class Conversation(
    val id: String,
    val kind: ConversationKind,
    val moment: Moment,
    val people: List<PlanPerson>,
    val messages: List<Message>,
    val you: ReplyMoment,
    val closesAt: Instant?,
    val open: Boolean,
) {
    companion object {
        // copy of [rail] carrying the given messages and reader state
        @JvmStatic
        fun withMessages(
            rail: Conversation,
            msgs: ArrayList<Message>,
            you: ReplyMoment,
        ) = Conversation(
            rail.id, rail.kind, rail.moment, rail.people, msgs, you,
            rail.closesAt, rail.open,
        )
    }
}
