/*
 * Holds the questions admin screen state and derives from it whether a question can be scheduled
 * for the selected day.
 */
package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import app.moments.IndiaDates
import app.moments.ScheduledQuestion
import java.time.LocalDate

/** State for the questions admin screen. */
data class QuestionsAdminUiState(
    val loading: Boolean = true,
    val questions: List<ScheduledQuestion> = emptyList(),
    /** The selected day, if any. */
    val day: LocalDate? = null,
    val text: String = "",
    val busy: Boolean = false,
    val notAllowed: Boolean = false,
    val needsMembership: Boolean = false,
    val scheduled: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
    val today: LocalDate? = null,
) {
    /**
     * False when no day is selected; otherwise IndiaDates decides whether the questions already
     * cover that day.
     */
    val isDayTaken: Boolean get() = day != null && IndiaDates.containsDay(day, questions)

    val canSubmit: Boolean
        get() {
            // Loading, busy, not allowed, no day or a taken day each block submission before the
            // text is checked.
            if (loading || busy || notAllowed || day == null || isDayTaken) return false
            val trimmed = text.trim()
            // Counts code points after trimming, so an emoji made of a surrogate pair counts as
            // one; for example "  hi! " trims to 3 and passes.
            val len = trimmed.codePointCount(0, trimmed.length)
            if (len !in 3..140) return false
            // No line breaks allowed.
            return trimmed.none { it == '\n' || it == '\r' }
        }
}
