/*
 * One moderation action, with optional reason and target, its period and appeal state.
 */
package app.community2

data class ModerationDecision(
    val decisionId: String,
    val action: ModerationAction,
    val reason: ReportReason?,
    val targetId: String?,
    val period: TimeRange,
    val appeal: ReportStatus,
    val canAppeal: Boolean
)
