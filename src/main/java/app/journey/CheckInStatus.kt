package app.journey

import java.time.Instant

/**
 * The check-in phase of a journey, its due time and the time the phase next changes, if any.
 */
data class CheckInStatus(
    val phase: Phase,
    val dueAt: Instant,
    val nextChangeAt: Instant?,
)
