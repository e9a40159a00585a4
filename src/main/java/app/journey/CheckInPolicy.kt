package app.journey

import java.time.Duration
import java.time.Instant

/** Pure function: given the next due time and the current time, what phase is the journey in? */
class CheckInPolicy(private val nudgeAfter: Duration = NUDGE_AFTER) {

    fun nudgeTime(dueAt: Instant): Instant = dueAt.plus(nudgeAfter)

    /**
     * Boundaries are half-open. With dueAt 10:00 and the default 5 minutes, 10:00 is already
     * MISSED, and 10:05 is NO_RESPONSE, which has no next change.
     */
    fun statusAt(dueAt: Instant, now: Instant): CheckInStatus {
        val nudgeAt = nudgeTime(dueAt)
        return when {
            now.isBefore(dueAt) -> CheckInStatus(Phase.ON_TRACK, dueAt, dueAt)
            now.isBefore(nudgeAt) -> CheckInStatus(Phase.MISSED, dueAt, nudgeAt)
            else -> CheckInStatus(Phase.NO_RESPONSE, dueAt, null)
        }
    }

    companion object {
        val NUDGE_AFTER: Duration = Duration.ofMinutes(5)
        val CHOICES: List<Int> = listOf(10, 20, 30, 45, 60)
    }
}
