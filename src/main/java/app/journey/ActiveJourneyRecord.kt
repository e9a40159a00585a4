/*
 * Immutable record of a running journey and its locally tracked check-in due time.
 */
package app.journey

import java.time.Instant

data class ActiveJourneyRecord(
    val userId: Long,
    val journeyId: Long,
    val checkInIntervalMinutes: Int,
    val startedAt: Instant,
    val localDueAt: Instant,
    val pendingEnd: JourneyStatus?,
) {
    /**
     * Returns a changed copy, leaving the receiver as it was; passing null clears the pending end.
     */
    fun withPendingEnd(status: JourneyStatus?): ActiveJourneyRecord =
        copy(pendingEnd = status)
}
