package com.calvara.app.feature.social.data.remote

import androidx.annotation.Keep
import app.community2.SocialStanding

/** The viewer's current restriction plus moderation decisions. */
@Keep
data class StandingDto(val restriction: RestrictionDto? = null, val decisions: List<DecisionDto>? = null) {
    /**
     * A null decision list becomes empty, and entries that map to null are dropped.
     */
    fun toDomain() = SocialStanding(
        pause = restriction?.toDomain(),
        decisions = decisions.orEmpty().mapNotNull { it.toDomain() },
    )
}
