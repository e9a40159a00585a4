package com.calvara.app.feature.safewalk.data.remote

import app.escalation.EscalationLevel
import app.journey.Journey
import app.journey.JourneyStatus
import java.time.Instant

/** Wire shape of a journey; timestamps are ISO-8601 strings. */
data class JourneyDto(
    val id: Long,
    val status: String,
    val destinationLabel: String?,
    val checkInIntervalMinutes: Int,
    val escalationLevel: Int,
    val startedAt: String,
    val endedAt: String?,
    val nextCheckInDueAt: String?,
    val serverTime: String,
) {
    fun toDomain(): Journey = Journey(
        id = id,
        status = JourneyStatus.fromValue(status),
        destinationLabel = destinationLabel,
        checkInIntervalMinutes = checkInIntervalMinutes,
        escalationLevel = EscalationLevel(escalationLevel),
        startedAt = Instant.parse(startedAt),
        endedAt = endedAt?.let(Instant::parse),
        nextCheckInDueAt = nextCheckInDueAt?.let(Instant::parse),
        serverTime = Instant.parse(serverTime),
    )
}
