/*
 * Holds a case author's strike points and suggested next step, plus optional restriction and
 * new-member end times.
 */
package app.moderation

import java.time.Instant

data class CaseAuthor(
    val ref: String,
    val strikePoints: Double,
    val suggestedStep: ModerationAction?,
    val restriction: String?,
    val restrictedUntil: Instant?,
    val newMemberUntil: Instant?
)
