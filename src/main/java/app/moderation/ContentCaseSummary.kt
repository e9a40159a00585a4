/*
 * Holds one moderation case's summary as a value; ReasonLabels.getReasonLabel reads topReason,
 * then topReasonCode, then openedBy to pick a label.
 */
package app.moderation

import java.time.LocalDate

/**
 * Generated equality compares all fifteen fields, so summaries match only when every value agrees.
 */
data class ContentCaseSummary(
    val caseId: String,
    val target: AppealTarget,
    val open: Boolean,
    val actionTaken: Boolean?,
    val openedOn: LocalDate?,
    val topReason: ModerationReason?,
    val reasons: Map<ModerationReason, Int>,
    val counting: Int,
    val independent: Int,
    val contentState: String?,
    val youTookPart: Boolean,
    val openedBy: String,
    val contentSource: String?,
    val topReasonCode: String?,
    val waitingHours: Int,
)
