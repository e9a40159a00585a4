package com.calvara.app.feature.social.data.remote

import app.community2.ModerationAction
import app.community2.ModerationDecision
import app.community2.ReportReason
import app.community2.ReportStatus
import app.community2.TimeRange

/**
 * The generic moderation decision shape.
 * A missing id or an action this client does not know yields no decision; an unknown appeal state defaults to
 * OPEN and an unknown period to EARLIER.
 */
data class DecisionDto(
    val decisionId: String? = null,
    val action: String? = null,
    val reason: String? = null,
    val targetKind: String? = null,
    val targetId: String? = null,
    val period: String? = null,
    val appeal: String? = null,
    val canAppeal: Boolean? = null,
) {
    fun toDomain(): ModerationDecision? {
        // This is resolved first because canAppeal depends on it. A null or unknown appeal becomes
        // OPEN, which also turns canAppeal off.
        val appealStatus = ReportStatus.values().firstOrNull { it.name == appeal } ?: ReportStatus.OPEN
        // Each return null inside the arguments drops the whole decision. An unknown reason is
        // kept as null instead.
        return ModerationDecision(
            decisionId = decisionId ?: return null,
            action = ModerationAction.values().firstOrNull { it.name == action } ?: return null,
            reason = ReportReason.values().firstOrNull { it.name == reason },
            targetId = targetId,
            period = TimeRange.values().firstOrNull { it.name == period } ?: TimeRange.EARLIER,
            appeal = appealStatus,
            canAppeal = canAppeal == true && appealStatus == ReportStatus.NONE,
        )
    }
}
