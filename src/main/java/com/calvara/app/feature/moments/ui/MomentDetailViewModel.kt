package com.calvara.app.feature.moments.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.moments.Moment
import app.moments.MomentRepository
import app.moments.MomentService
import app.moments.PlanPeople
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.network.isUnauthorized
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Detail screen state: one moment, its loading lifecycle, the response flags
 * and the people panel. The writes' bodies live in the split files beside this one.
 */
class MomentViewModel(
    val repository: MomentRepository,
    val service: MomentService
) : ViewModel() {

    companion object

    /** Id of the moment last asked for, kept so [retry] can open it again. */
    private var id: String? = null

    internal val mutableUiState = MutableStateFlow(MomentUiState())
    val uiState: StateFlow<MomentUiState> = mutableUiState.asStateFlow()

    /** Applies the people result, only while [momentId] is still the shown moment. */
    fun applyPeople(momentId: String, result: ApiResult<PlanPeople>) {
        // A result that arrives after another moment was opened is dropped, so it never lands on
        // the wrong moment.
        if (mutableUiState.value.moment?.id == momentId) {
            when (result) {
                is ApiResult.Success -> mutableUiState.update {
                    it.copy(people = result.data, peopleLoading = false)
                }
                is ApiResult.Failure -> mutableUiState.update {
                    it.copy(
                        failure = result,
                        sessionExpired = result.isUnauthorized,
                        peopleLoading = false
                    )
                }
            }
        } else {
            mutableUiState.update { it.copy(peopleLoading = false) }
        }
    }

    /** Reads [momentId] over the wire; a missing moment reads as gone instead of as an error. */
    internal suspend fun reread(momentId: String) {
        val result = repository.getById(momentId)
        if (id != momentId) return
        when (result) {
            is ApiResult.Success -> mutableUiState.update {
                it.copy(moment = result.data, loading = false, busy = false, failure = null)
            }
            is ApiResult.Failure -> {
                // NOT_FOUND takes the gone path, which drops the moment and people, instead of
                // showing an error.
                if (result.error == ErrorKind.NOT_FOUND) {
                    markNotFound()
                } else {
                    setError(result)
                }
            }
        }
    }

    /** Runs [block] with the shown moment's id, unless a write is already running. */
    fun performAction(block: suspend (String) -> Unit) {
        // With no moment shown, nothing is written and busy stays unchanged.
        val momentId = mutableUiState.value.moment?.id ?: return
        if (mutableUiState.value.busy) return
        // busy is set before the launch, so a second tap is rejected before the first write
        // starts. The block must clear busy itself, on success or through setError.
        mutableUiState.update { it.copy(busy = true, failure = null) }
        viewModelScope.launch { block(momentId) }
    }

    /** Surfaces [failure] so the screen explains why it cannot go on. */
    fun setError(failure: ApiResult.Failure) {
        // Clears both loading and busy, so one call ends a failed load and a failed write alike.
        mutableUiState.update {
            it.copy(
                loading = false,
                busy = false,
                failure = failure,
                sessionExpired = failure.isUnauthorized
            )
        }
    }

    /** Marks the asked moment unavailable. */
    fun markNotFound() {
        mutableUiState.update {
            it.copy(
                moment = null,
                loading = false,
                gone = true,
                busy = false,
                people = null
            )
        }
    }

    /** Loads [momentId], unless it is already shown or on its way. */
    fun openMoment(momentId: String) {
        // The same id is skipped only while its moment is shown or still loading. Any other id
        // always loads.
        if (id == momentId && (mutableUiState.value.moment != null || mutableUiState.value.loading)) {
            return
        }
        id = momentId
        // loading is set before the launch, so a repeated openMoment() during the fetch hits the guard
        // above.
        mutableUiState.update { it.copy(loading = true, gone = false, failure = null) }
        viewModelScope.launch { reread(momentId) }
    }

    /** Fetches the people of the shown moment, unless they are already being fetched. */
    fun reloadPeople() {
        // The id is taken now, so applyPeople can tell whether the shown moment changed during
        // the fetch.
        val momentId = mutableUiState.value.moment?.id ?: return
        if (mutableUiState.value.peopleLoading) return
        mutableUiState.update { it.copy(peopleLoading = true) }
        viewModelScope.launch { LoadPeopleCoroutine(this@MomentViewModel, momentId)() }
    }

    /** Lifts the cover of a moment a moderator covered, so it shows with its responses. */
    fun uncover() {
        mutableUiState.update { it.copy(open = true) }
    }

    /** Clears the failure after the screen shows it. */
    fun resetState() {
        mutableUiState.update { it.copy(failure = null) }
    }

    /** Toggles the moment's same flag. */
    fun onSame() {
        // Missing responses read as false, so the request then sets the flag to true.
        val same = mutableUiState.value.moment?.responses?.same?.mine == true
        setSame(!same)
    }

    /** Sets or clears the moment's same flag. */
    fun setSame(on: Boolean) = toggle { momentId -> MomentViewModelOnSameSuspend(this, momentId, on) }

    /** Toggles the viewer's "say more". */
    fun sayMore() {
        val on = mutableUiState.value.moment?.responses?.sayMore == true
        toggle { momentId -> setSayMore(momentId, !on) }
    }

    /** Asks to join the plan. */
    fun join() = toggle(MomentOnAskInCoroutine(this)::run)

    /** Takes back an ask, or leaves the plan. */
    fun withdraw() = performAction { onWithdraw(it) }

    /** The author adds more text to the moment. */
    fun addMore(text: String) = toggle(MomentOnAddMoreCoroutine(this, text)::run)

    /** The author calls the plan off. */
    fun callOff() = toggle { onCallOffCoroutine(service, it) }

    /** Keeps the own moment, or unkeeps it once kept. */
    fun keep() = performAction { if (mutableUiState.value.isFinished) unkeep(it) else keepMoment(it) }

    /** Deletes the own moment. */
    fun delete() = performAction { onDeleteCoroutine(repository, it) }

    /** Runs [write] and applies the moment the server returns, or the failure. */
    private fun toggle(write: suspend (String) -> ApiResult<Moment>) {
        performAction { momentId -> respondWith(momentId, write) }
    }

    /** Clears the expired-session marker after the screen shows it. */
    fun clearSessionExpired() {
        mutableUiState.update { it.copy(sessionExpired = false) }
    }

    /** Reads the shown moment again, unless a write or a load is running. */
    fun refresh() {
        val momentId = mutableUiState.value.moment?.id ?: return
        // A refresh does not set loading itself. It only waits for other work to finish.
        if (mutableUiState.value.busy || mutableUiState.value.loading) return
        viewModelScope.launch { reread(momentId) }
    }

    /** Clears the changed marker after the screen handed it on. */
    fun clearFlags() {
        mutableUiState.update { it.copy(changed = false) }
    }

    /** Clears the support marker after the screen shows it. */
    fun resetAll() {
        mutableUiState.update { it.copy(support = false) }
    }

    /** Opens the last asked moment again. */
    fun retry() {
        val id = this.id ?: return
        // The id is cleared so that openMoment() does not skip the reload as a duplicate.
        this.id = null
        openMoment(id)
    }
}
