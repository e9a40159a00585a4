package app.chat

import app.moments.PlanPerson
import java.time.Instant

/** One line of the replies page: what happened on which moment, who, and whose turn it is. */
data class ReplyItem(
    val kind: ConversationTag,
    val moment: Moment,
    val conversation: String?,
    val previewPeople: List<PlanPerson>,
    val morePeople: Boolean,
    val turn: DeliveryState?,
    val openThread: Boolean,
    val at: Instant?,
    val fresh: Boolean,
)
