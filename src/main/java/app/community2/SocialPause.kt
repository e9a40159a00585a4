/*
 * Bundles a restriction level, end Instant, nullable reason, decision id and appeal state.
 */
package app.community2

import java.time.Instant

data class SocialPause(
    val level: RestrictionType,
    val until: Instant,
    val reason: ReportReason?,
    val decisionId: String,
    val appeal: ReportStatus,
    val canAppeal: Boolean,
)
