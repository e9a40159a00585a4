/*
 * Keeps the state of an admin screen that schedules daily questions by date, exposed read-only
 * through uiState while internal helpers update mutableUiState. load fetches the scheduled
 * questions and, if no day is chosen yet, picks the first free one; selectDate and
 * saveSelectedDate accept only days IndiaDates places within the window around now. Save and
 * delete set busy before launching their coroutines, and failures pass through applyFailure, which
 * sets the forbidden and session-expired flags.
 */
package com.calvara.app.feature.moments.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.moments.IndiaDates
import moments.QuestionRepository
import app.moments.ScheduledQuestion
import java.time.Instant
import java.time.LocalDate

class QuestionsAdminViewModel(
    internal val repository: QuestionRepository,
) : ViewModel() {
    private val now: () -> Instant = Instant::now
    internal val mutableUiState = MutableStateFlow(QuestionsAdminUiState())
    val uiState: StateFlow<QuestionsAdminUiState> = mutableUiState.asStateFlow()

    fun load() {
        // Today is recomputed on every load, so a screen left open across a date change picks up
        // the new day.
        mutableUiState.update { it.copy(loading = true, failure = null, today = IndiaDates.toIndiaDate(now())) }
        viewModelScope.launch {
            // A day the user already chose survives a reload; only when none is set does
            // findFirstAvailableDate pick one.
            when (val result = repository.list()) {
                is ApiResult.Success -> mutableUiState.update { state ->
                    state.copy(
                        loading = false,
                        questions = result.data,
                        day = state.day ?: findFirstAvailableDate(result.data),
                        notAllowed = false,
                    )
                }
                is ApiResult.Failure -> applyFailure(result)
            }
        }
    }

    fun selectDate(value: LocalDate) {
        // Dates outside the window are dropped without any error, leaving the previous day
        // selected.
        if (IndiaDates.isWithinWindow(value, now())) {
            mutableUiState.update { it.copy(day = value) }
        }
    }

    fun clearError() {
        mutableUiState.update { it.copy(failure = null) }
    }

    fun clearSelection() {
        mutableUiState.update { it.copy(sessionExpired = false) }
    }

    fun consumeSaved() {
        mutableUiState.update { it.copy(scheduled = false) }
    }

    fun setQuery(value: String) {
        mutableUiState.update { state -> if (state.text == value) state else state.copy(text = value) }
    }

    fun saveSelectedDate() {
        val state = mutableUiState.value
        // Returns without setting busy when no day is chosen, canSubmit is false or the day has
        // left the window.
        val date = state.day ?: return
        if (!state.canSubmit) return
        if (!IndiaDates.isWithinWindow(date, now())) return
        mutableUiState.update { it.copy(busy = true, failure = null) }
        // Sends the text from the snapshot read above, not text typed after the call.
        viewModelScope.launch { QuestionsAdminOnScheduleSuspend(this@QuestionsAdminViewModel, date, state) }
    }

    fun delete(question: ScheduledQuestion) {
        // A second delete while busy is set is ignored.
        if (mutableUiState.value.busy) return
        mutableUiState.update { it.copy(busy = true, failure = null) }
        viewModelScope.launch { deleteQuestion(question) }
    }

    internal fun findFirstAvailableDate(questions: List<ScheduledQuestion>): LocalDate? {
        val start = IndiaDates.toIndiaDate(now())
        // Checks 61 days, today through today plus 60; if today already has a question and
        // tomorrow does not, tomorrow is returned, and null comes back when all 61 are taken.
        return (0L..60L).asSequence()
            .map(start::plusDays)
            .firstOrNull { !IndiaDates.containsDay(it, questions) }
    }

    internal fun applyFailure(failure: ApiResult.Failure) {
        // Example: a FORBIDDEN failure that is not unauthorized sets notAllowed; a later
        // unauthorized failure sets sessionExpired while notAllowed stays true.
        mutableUiState.update {
            it.copy(
                loading = false,
                busy = false,
                // Once set, the forbidden flag stays until a successful load; an expired session is reported on its own.
                notAllowed = it.notAllowed ||
                    (failure.error == ErrorKind.FORBIDDEN && !ApiErrors.isUnauthorized(failure)),
                sessionExpired = ApiErrors.isUnauthorized(failure),
                failure = failure,
            )
        }
    }

    companion object
}
