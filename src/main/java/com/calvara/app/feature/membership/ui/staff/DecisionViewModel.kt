/*
 * Holds the state of a staff screen that loads one membership request and then approves or rejects
 * it, published as a StateFlow of DecideUiState. A request arrives either through start, which
 * searches the repository's request list for a ref and then fetches its photo, or through onLookup
 * with a check code. Both paths move the step to DETAILS and store the detail. validateInput and
 * reject read that detail and hand off to decide, which picks decideRequest or decideRequestAlt by
 * the isByPhoto flag that start sets. Every request failure goes through applyError, and isBusy
 * keeps lookups and decisions from overlapping.
 */
package com.calvara.app.feature.membership.ui.staff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.community.DecisionReason
import app.community.RequestDetail
import app.community.RollNumberValidator
import app.community.StaffAdminRepository
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.auth.domain.NameValidator
import com.calvara.app.feature.membership.data.RemoteStaffRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the staff decision workflow: a code lookup ([onLookup]) then an approve
 * ([validateInput]) or reject ([reject]) of the loaded request.
 */
class DecisionViewModel(
    private val repository: StaffAdminRepository,
) : ViewModel() {

    /**
     * Backing state. Every change here is either an update copy or a whole replacement, so readers
     * of uiState always see a complete DecideUiState.
     */
    private val _uiState = MutableStateFlow(DecideUiState())

    /**
     * Observable approve/reject state.
     */
    val uiState: StateFlow<DecideUiState> = _uiState.asStateFlow()

    /**
     * Makes start run its body once for the life of this view model, whatever arguments later
     * calls pass. reset does not clear it.
     */
    private var started = false

    /**
     * On the first call only, opens request [ref] from the staff queue when [shouldLoad] is set,
     * then loads its photo.
     */
    fun start(ref: String?, shouldLoad: Boolean) {
        if (!started) {
            started = true
            if (shouldLoad && ref != null) {
                // Replaces the whole state, so earlier flags are dropped. The isByPhoto set here
                // later routes decide to decideRequest.
                _uiState.value = DecideUiState(isByPhoto = true, isBusy = true)
                viewModelScope.launch {
                    // Picks the first listed request whose ref matches. If none matches, the
                    // coroutine ends with a NOT_FOUND failure. If the list call fails, it ends
                    // through applyError. In either case no photo is fetched.
                    val detail = when (val result = repository.getRequests()) {
                        is ApiResult.Success -> result.data.firstOrNull { it.ref == ref }
                            ?: return@launch _uiState.update {
                                it.copy(isBusy = false, failure = ApiResult.Failure(ErrorKind.NOT_FOUND))
                            }

                        is ApiResult.Failure -> return@launch applyError(result)
                    }

                    // The details are shown before the photo arrives, and isBusy stays true until
                    // the photo call returns.
                    _uiState.update { it.copy(step = StaffStep.DETAILS, detail = detail) }
                    when (val photo = repository.photo(ref)) {
                        is ApiResult.Success -> _uiState.update { it.copy(photo = photo.data) }
                        is ApiResult.Failure -> _uiState.update {
                            // A photo failure keeps step DETAILS and the detail, so the loaded
                            // request can still be decided.
                            it.copy(failure = photo, isSessionExpired = ApiErrors.isUnauthorized(photo))
                        }
                    }
                    // Reached after either photo outcome.
                    _uiState.update { it.copy(isBusy = false) }
                }
            }
        }
    }

    /**
     * Looks up the request for a check code.
     */
    fun onLookup(code: String) {
        if (_uiState.value.isBusy) return

        // normalizeCode only gates the input here. getRequest is still called with the code
        // exactly as typed.
        if (RemoteStaffRepository.normalizeCode(code) == null) {
            _uiState.update { it.copy(isCodeProblem = true) }
            return
        }

        // Clears the previous code error and failure before the new lookup starts.
        _uiState.update { it.copy(isBusy = true, isCodeProblem = false, failure = null) }

        viewModelScope.launch {
            when (val result = repository.getRequest(code)) {
                is ApiResult.Success -> _uiState.update {
                    it.copy(isBusy = false, step = StaffStep.DETAILS, detail = result.data)
                }

                is ApiResult.Failure -> applyError(result)
            }
        }
    }

    /**
     * Checks the roll number and the optional corrected name, then approves the loaded request.
     * A name equal to the request's own name is not sent.
     */
    fun validateInput(rollNumber: String, realName: String) {
        val state = _uiState.value
        // Nothing happens until a request has been loaded.
        val request = state.detail ?: return
        if (state.isBusy) return

        // An empty name, or one that after normalizing equals the request's name, becomes null and
        // is not sent. For example, an input of " A B " for a request named "A B" gives null,
        // assuming normalizeName trims.
        val trimmedName = NameValidator.normalizeName(realName)
            .takeIf { it.isNotEmpty() && it != request.name }
        val rollOk = RollNumberValidator.isValid(rollNumber)
        // A null name counts as valid, so only a changed, non-empty name must pass validateName.
        val nameOk = trimmedName == null ||
            NameValidator.validateName(trimmedName) == NameValidator.NameCheckResult.OK
        if (!rollOk || !nameOk) {
            // Both flags are set together so each field can show its own error. decide clears them
            // again.
            _uiState.update { it.copy(isRollProblem = !rollOk, isNameProblem = !nameOk) }
            return
        }

        decide(
            detail = request,
            approve = true,
            roll = rollNumber,
            name = trimmedName,
            reason = null,
        )
    }

    /**
     * Rejects the loaded request for [reason].
     */
    fun reject(reason: DecisionReason) {
        val state = _uiState.value
        val request = state.detail ?: return
        if (state.isBusy) return

        decide(
            detail = request,
            approve = false,
            roll = null,
            name = null,
            reason = reason,
        )
    }

    // Sends the decision through the endpoint that matches how the request was opened.
    fun decide(
        detail: RequestDetail,
        approve: Boolean,
        roll: String?,
        name: String?,
        reason: DecisionReason?,
    ) {
        _uiState.update {
            // Clears the field errors and any old failure before sending, so a retry starts clean.
            it.copy(isBusy = true, failure = null, isRollProblem = false, isNameProblem = false)
        }

        viewModelScope.launch {
            // isByPhoto is read from the current state when the coroutine runs. roll.orEmpty turns
            // a reject's null roll into an empty string.
            when (val result = if (_uiState.value.isByPhoto) {
                repository.decideRequest(detail.ref, approve, roll.orEmpty(), name, reason)
            } else {
                repository.decideRequestAlt(detail.ref, approve, roll.orEmpty(), name, reason)
            }) {
                is ApiResult.Success -> _uiState.update {
                    // On success the photo is dropped and the returned decision is stored with
                    // step DONE.
                    it.copy(isBusy = false, step = StaffStep.DONE, photo = null, decision = result.data)
                }

                is ApiResult.Failure -> applyError(result)
            }
        }
    }

    /**
     * Resets only the session-expired flag. The stored failure is left in place.
     */
    fun clearFailure() {
        _uiState.update {
            it.copy(isSessionExpired = false)
        }
    }

    /**
     * Clears the workflow back to lookup (and any prior outcome) for the next request.
     */
    fun reset() {
        // Returns to default state. Because started stays true, start will not load again
        // afterwards.
        _uiState.value = DecideUiState()
    }

    /**
     * Shared by every request failure. It clears isBusy and marks an unauthorized failure as an
     * expired session.
     */
    private fun applyError(failure: ApiResult.Failure) {
        _uiState.update {
            it.copy(
                isBusy = false,
                failure = failure,
                isSessionExpired = ApiErrors.isUnauthorized(failure),
            )
        }
    }

    companion object
}
