/*
 * Immutable journey snapshot whose nullable fields (destination, escalation level, end time, next
 * due time) may be absent, alongside a separate serverTime instant.
 */
package app.journey

import java.time.Instant
import app.escalation.EscalationLevel

data class Journey(
    val id: Long,
    val status: JourneyStatus,
    val destinationLabel: String?,
    val checkInIntervalMinutes: Int,
    val escalationLevel: EscalationLevel?,
    val startedAt: Instant,
    val endedAt: Instant?,
    val nextCheckInDueAt: Instant?,
    val serverTime: Instant,
)
