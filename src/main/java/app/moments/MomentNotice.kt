package app.moments

/**
 * One moment's notice: its [NoticeState], a [reason], whether it was acted on
 * by a person ([byPerson]), whether it is [reviewable], and the [decisionId]
 * it belongs to.
 */
data class MomentNotice(
    val state: NoticeState,
    val reason: String?,
    val byPerson: Boolean?,
    val reviewable: Boolean,
    val decisionId: String?,
)
