package com.calvara.app.feature.social.data.remote

import androidx.annotation.Keep
import app.community2.ReportReason
import app.community2.ReportStatus
import app.community2.RestrictionType
import app.community2.SocialPause
import java.time.Instant

/**
 * One active restriction on the viewer. [decisionId] is the id of the decision behind it; [appeal] is the appeal status name
 * (defaulting to `OPEN` when missing or unknown); [canAppeal] only counts while no appeal exists (`NONE`).
 * Without a parseable [until] or a [decisionId] there is no restriction.
 */
@Keep
data class RestrictionDto(
    val level: String? = null,
    val until: String? = null,
    val reason: String? = null,
    val decisionId: String? = null,
    val appeal: String? = null,
    val canAppeal: Boolean? = null,
) {
    fun toDomain(): SocialPause? {
        // Computed first because canAppeal depends on it. A missing or unknown name becomes OPEN,
        // which keeps canAppeal false.
        val status = ReportStatus.values().firstOrNull { it.name == appeal } ?: ReportStatus.OPEN
        return SocialPause(
            level = RestrictionType.values().firstOrNull { it.name == level } ?: RestrictionType.SUSPENDED,
            until = until?.let { runCatching { Instant.parse(it) }.getOrNull() } ?: return null,
            reason = ReportReason.values().firstOrNull { it.name == reason },
            decisionId = decisionId ?: return null,
            appeal = status,
            canAppeal = canAppeal == true && status == ReportStatus.NONE,
        )
    }
}
