package com.calvara.app.feature.emergency.domain

import java.time.Instant

/**
 * Данные для запроса записи SOS.
 */
data class SosRecordRequest(
    val clientRef: String,
    val startedAt: Instant?,
    val ended: LocalEnd?,
    val trigger: EmergencyTrigger,
)
