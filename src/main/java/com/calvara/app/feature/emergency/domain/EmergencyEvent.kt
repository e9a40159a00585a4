package com.calvara.app.feature.emergency.domain

import java.time.Instant

/**
 * Одна тревога из истории.
 */
data class EmergencyEvent(
    val id: Long,
    val status: EmergencyStatus,
    val trigger: EmergencyTrigger,
    val startedAt: Instant,
    /** Когда тревога закрыта, если это известно. */
    val endedAt: Instant?,
    val endedElsewhere: Boolean,
    val startedOffline: Boolean,
)
