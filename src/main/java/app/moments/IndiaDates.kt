package app.moments

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Date rules pinned to India time: "today" is always India's calendar date.
 */
object IndiaDates {
    /**
     * A fixed zone keeps "today" independent of the device's own time zone.
     */
    private val INDIA: ZoneId = ZoneId.of("Asia/Kolkata")

    /** How many days past today a date may still fall inside the window. */
    const val DAYS_AHEAD = 60L

    const val MIN = 3

    const val MAX = 140

    fun toIndiaDate(now: Instant): LocalDate = now.atZone(INDIA).toLocalDate()

    /** True if [date] lies between today and [DAYS_AHEAD] days out, both inclusive. */
    fun isWithinWindow(date: LocalDate, now: Instant): Boolean {
        val today = toIndiaDate(now)
        // Both ends are inclusive: with today 1 March in India, 1 March through 30 April pass.
        return !date.isBefore(today) && !date.isAfter(today.plusDays(DAYS_AHEAD))
    }

    /** True if [scheduled] already holds a question for [day]. */
    fun containsDay(day: LocalDate, scheduled: List<ScheduledQuestion>): Boolean =
        scheduled.any { it.day == day }
}
