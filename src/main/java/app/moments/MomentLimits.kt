package app.moments

import java.time.Duration
import java.time.Instant

/** Limits for moments and the length of the new-member period. */
object MomentLimits {
    const val MAX_TEXT = 500
    const val MAX_WHERE = 60
    const val SHOW_ROOM_FROM = 100

    /** How long someone counts as a new member after joining. */
    private val NEW_MEMBER_PERIOD: Duration = Duration.ofDays(7)

    /** The instant the new-member period that began at [joinedAt] ends, or null when there is
     *  no start or the period is no longer after [calendarDayToday]. */
    fun newMemberEnd(joinedAt: Instant?, calendarDayToday: Instant): Instant? {
        val start = joinedAt ?: return null
        val end = start.plus(NEW_MEMBER_PERIOD)
        // The end must be strictly after: joined 1 March 10:00Z gives an end of 8 March 10:00Z,
        // and from that exact instant on null is returned.
        return if (end.isAfter(calendarDayToday)) end else null
    }
}
