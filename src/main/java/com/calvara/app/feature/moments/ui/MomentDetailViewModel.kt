package com.calvara.app.feature.moments.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.moments.Moment
import app.moments.MomentPeople
import app.moments.MomentRepository
import app.moments.MomentService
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
 * and the people panel.
 */
class MomentDetailViewModel(
    private val repository: MomentRepository,
    private val responses: MomentService
) : ViewModel() {

    companion object

    /** Id of the moment last asked for, kept so [retry] can open it again. */
    private var id: String? = null

    private val _uiState = MutableStateFlow(MomentUiState())
    val uiState: StateFlow<MomentUiState> = _uiState.asStateFlow()

    /** Applies the people result, only while [momentId] is still the shown moment. */
    private fun onPeopleResult(momentId: String, result: ApiResult<MomentPeople>) {
        // A result that arrives after another moment was opened is dropped, so it never lands on
        // the wrong moment.
        if (_uiState.value.moment?.id == momentId) {
            when (result) {
                is ApiResult.Success -> _uiState.update {
                    it.copy(busy = false, people = result.data, peopleLoading = false)
                }
                is ApiResult.Failure -> _uiState.update {
                    it.copy(
                        busy = false,
                        error = result,
                        sessionExpired = result.isUnauthorized,
                        peopleLoading = false
                    )
                }
            }
        }
    }

    /** Reads [momentId] over the wire; a missing moment reads as gone instead of as an error. */
    private suspend fun loadMoment(momentId: String) {
        when (val result = repository.getMoment(momentId)) {
            is ApiResult.Success -> _uiState.update {
                // loaded is a one-shot marker for the screen; it stays true until clearLoaded() is
                // called.
                it.copy(moment = result.data, busy = false, error = null, loaded = true)
            }
            is ApiResult.Failure -> {
                // NOT_FOUND takes the gone path, which drops the moment and people, instead of
                // showing an error.
                if (result.error == ErrorKind.NOT_FOUND) {
                    markGone()
                } else {
                    setError(result)
                }
            }
        }
    }

    /** Runs [block] with the shown moment's id, unless a write is already running. */
    fun respond(block: suspend (String) -> Unit) {
        // With no moment shown, nothing is written and busy stays unchanged.
        val momentId = _uiState.value.moment?.id ?: return
        if (_uiState.value.busy) return
        // busy is set before the launch, so a second tap is rejected before the first write
        // starts. The block must clear busy itself, on success or through setError.
        _uiState.update { it.copy(busy = true, error = null) }
        viewModelScope.launch { block(momentId) }
    }

    /** Surfaces [failure] so the screen explains why it cannot go on. */
    fun setError(failure: ApiResult.Failure) {
        // Clears both loading and busy, so one call ends a failed load and a failed write alike.
        _uiState.update {
            it.copy(
                loading = false,
                busy = false,
                error = failure,
                sessionExpired = failure.isUnauthorized
            )
        }
    }

    /** Marks the asked moment unavailable. */
    fun markGone() {
        // loaded is set too, so the screen reacts once to the moment being gone, as it does to a
        // successful load.
        _uiState.update {
            it.copy(
                moment = null,
                loading = false,
                gone = true,
                busy = false,
                people = null,
                loaded = true
            )
        }
    }

    /** Loads [momentId], unless it is already shown or on its way. */
    fun open(momentId: String) {
        // The same id is skipped only while its moment is shown or still loading. Any other id
        // always loads.
        if (id == momentId && (_uiState.value.moment != null || _uiState.value.loading)) {
            return
        }
        id = momentId
        // loading is set before the launch, so a repeated open() during the fetch hits the guard
        // above.
        _uiState.update { it.copy(loading = true, gone = false, error = null) }
        viewModelScope.launch { loadMoment(momentId) }
    }

    /** Fetches the people of the shown moment, unless they are already being fetched. */
    fun showWho() {
        // The id is taken now, so onPeopleResult can tell whether the shown moment changed during
        // the fetch.
        val momentId = _uiState.value.moment?.id ?: return
        if (_uiState.value.peopleLoading) return
        _uiState.update { it.copy(peopleLoading = true) }
        viewModelScope.launch { onPeopleResult(momentId, responses.who(momentId)) }
    }

    /** Clears the loaded marker after the screen handled it. */
    fun clearLoaded() {
        _uiState.update { it.copy(loaded = false) }
    }

    /** Clears the failure after the screen shows it. */
    fun resetState() {
        _uiState.update { it.copy(error = null) }
    }

    /** Closes the people panel. */
    fun clearPeople() {
        _uiState.update { it.copy(people = null) }
    }

    /** Toggles the moment's same flag. */
    fun onSame() {
        // Missing reactions read as false, so the request then sets the flag to true.
        val same = _uiState.value.moment?.reactions?.same?.set == true
        toggle { momentId -> responses.setSame(momentId, !same) }
    }

    /** Toggles the user's favorite. */
    fun onFavorite() {
        val favorited = _uiState.value.moment?.reactions?.favorited == true
        toggle { momentId -> responses.setFavorite(momentId, !favorited) }
    }

    /** Runs [write] and applies the moment the server returns, or the failure. */
    private fun toggle(write: suspend (String) -> ApiResult<Moment>) {
        respond { momentId ->
            when (val result = write(momentId)) {
                is ApiResult.Success -> _uiState.update { it.copy(moment = result.data, busy = false) }
                is ApiResult.Failure -> setError(result)
            }
        }
    }

    /** Clears the expired-session marker after the screen shows it. */
    fun clearSessionExpired() {
        _uiState.update { it.copy(sessionExpired = false) }
    }

    /** Reads the shown moment again, unless a write or a load is running. */
    fun refresh() {
        val momentId = _uiState.value.moment?.id ?: return
        // A refresh does not set loading itself. It only waits for other work to finish.
        if (_uiState.value.busy || _uiState.value.loading) return
        viewModelScope.launch { loadMoment(momentId) }
    }

    /** Clears the acknowledged marker after the screen shows it. */
    fun clearAcknowledged() {
        _uiState.update { it.copy(acknowledged = false) }
    }

    /** Clears the deleted marker after the screen shows it. */
    fun clearDeleted() {
        _uiState.update { it.copy(deleted = false) }
    }

    /** Opens the last asked moment again. */
    fun retry() {
        val id = this.id ?: return
        // The id is cleared so that open() does not skip the reload as a duplicate.
        this.id = null
        open(id)
    }
}
