/*
 * Records one case decision: its action, optional reason and date, and the byYou flag.
 */
package app.moderation

import java.time.LocalDate

data class CaseDecisionEntry(
    val action: ModerationAction,
    val reason: ModerationReason?,
    val decidedOn: LocalDate?,
    val byYou: Boolean
)
