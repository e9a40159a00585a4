package app.moments

import java.time.LocalDate

/**
 * A question scheduled for a given day.
 */
data class ScheduledQuestion(
    val id: String,
    val day: LocalDate,
    val text: String,
)
