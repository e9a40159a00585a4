/*
 * An appeal's id, open state and action, plus optional reason, target, creation date and case id.
 */
package app.moderation

import java.time.LocalDate

data class ContentAppeal(
    val appealId: String,
    val open: Boolean,
    val createdOn: LocalDate?,
    val action: ModerationAction,
    val reason: ModerationReason?,
    val target: AppealTarget?,
    val caseId: String?,
    val youDecided: Boolean
)
