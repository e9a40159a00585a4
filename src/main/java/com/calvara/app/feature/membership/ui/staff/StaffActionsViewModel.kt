/*
 * Keeps the staff screen's state in one state flow and runs its actions against the staff
 * repository. Each submit method first checks its fields and, on a bad field, stores the failing
 * fields in problems and sends nothing. Otherwise the write goes through runAction, which holds
 * the busy flag and leaves either a done event or a failure. Reads such as the verifier list and
 * the log go through load, which has its own loading flag, so a read and a write can run at the
 * same time. The renderer is expected to call clearDone and clearMessages once it has shown those
 * values.
 */
package com.calvara.app.feature.membership.ui.staff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.community.RollNumberValidator
import app.community.StaffAdminRepository
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.isUnauthorized
import com.calvara.app.feature.auth.domain.NameValidator
import com.calvara.app.feature.auth.domain.PhoneNumberNormalizer
import com.calvara.app.feature.membership.data.RemoteStaffRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The staff actions: re-linking a member, ending a membership, correcting a
 * name and managing verifiers, plus the paged audit log. Every input is
 * validated here before a request is sent.
 */
class StaffActionsViewModel(
    internal val repository: StaffAdminRepository,
) : ViewModel() {

    companion object {
        /** Rows fetched per log page. */
        const val LOG_PAGE = 50
    }

    private val _uiState = MutableStateFlow(StaffAdminUiState())
    val uiState: StateFlow<StaffAdminUiState> = _uiState.asStateFlow()
    /**
     * Gives internal code write access to the same flow that uiState exposes read-only.
     */
    internal val mutableState get() = _uiState

    /** Records [failure] and flags an expired session when it is unauthorized. */
    private fun applyFailure(failure: ApiResult.Failure) {
        _uiState.update {
            it.copy(failure = failure, sessionExpired = failure.isUnauthorized)
        }
    }

    /** Runs one write [action] unless another is in flight; [then] runs after success. */
    private fun runAction(
        event: StaffEvent,
        then: (() -> Unit)?,
        action: suspend () -> Any?,
    ) {
        // A second write while one is in flight is dropped without any problem or failure being
        // recorded.
        if (_uiState.value.busy) return
        // Old field problems and failures are cleared up front, so only the outcome of this
        // request shows.
        _uiState.update { it.copy(busy = true, problems = emptySet(), failure = null) }
        viewModelScope.launch {
            val result = action()
            // Only an ApiResult.Failure counts as failure, so any other result, null included,
            // sets the done event.
            if (result is ApiResult.Failure) {
                _uiState.update { it.copy(busy = false) }
                applyFailure(result)
            } else {
                _uiState.update { it.copy(busy = false, done = event) }
                // The follow-up runs after done is set; setVerifier passes loadVerifiers here to
                // refresh the list.
                then?.invoke()
            }
        }
    }

    /**
     * An invalid phone replaces the whole problems set with PHONE alone, while a valid one leaves
     * problems untouched.
     */
    fun updatePhoneProblem(valid: Boolean) {
        if (!valid) {
            _uiState.update { it.copy(problems = setOf(StaffSearchField.PHONE)) }
        }
    }

    fun submitName(phone: String, name: String) {
        // The clean name is produced once and both validated and sent
        val clean = NameValidator.normalizeName(name)
        // Both checks run, so an empty phone with a bad name yields {PHONE, NAME} and both errors
        // show at once.
        val problems = buildSet {
            // The normalized phone only decides validity; the phone string as typed is what gets
            // sent.
            if (PhoneNumberNormalizer.normalizeMobile(phone) == null) add(StaffSearchField.PHONE)
            if (NameValidator.validateName(clean) != NameValidator.NameCheckResult.OK) {
                add(StaffSearchField.NAME)
            }
        }
        if (problems.isNotEmpty()) {
            _uiState.update { it.copy(problems = problems) }
            return
        }
        runAction(StaffEvent.NAME_CORRECTED, null) { repository.correctName(phone, clean) }
    }

    fun submitRelink(code: String, roll: String) {
        val problems = buildSet {
            // A code is valid when normalizeCode returns non-null; the code as typed is still what
            // is sent.
            if (RemoteStaffRepository.normalizeCode(code) == null) add(StaffSearchField.CODE)
            if (!RollNumberValidator.isValid(roll)) add(StaffSearchField.ROLL)
        }
        if (problems.isNotEmpty()) {
            _uiState.update { it.copy(problems = problems) }
            return
        }
        runAction(StaffEvent.RELINKED, null) { repository.verifyContact(code, roll) }
    }

    fun endMembership(phone: String) {
        val valid = PhoneNumberNormalizer.normalizeMobile(phone) != null
        updatePhoneProblem(valid)
        if (valid) {
            runAction(StaffEvent.ENDED, null) { repository.withdrawRequest(phone) }
        }
    }

    fun setVerifier(phone: String, add: Boolean) {
        val valid = PhoneNumberNormalizer.normalizeMobile(phone) != null
        updatePhoneProblem(valid)
        if (!valid) return
        // The add flag picks the event, and after success the verifier list is reloaded.
        runAction(
            if (add) StaffEvent.VERIFIER_ADDED else StaffEvent.VERIFIER_REMOVED,
            ::loadVerifiers,
        ) {
            repository.setAutoApprove(phone, add)
        }
    }

    fun loadVerifiers() {
        load {
            // also hands the result back to load, so a failed fetch still reaches applyFailure.
            repository.getVerifiers().also { result ->
                if (result is ApiResult.Success) {
                    _uiState.update { it.copy(verifiers = result.data) }
                }
            }
        }
    }

    /** Runs one read [request] unless another is in flight. */
    internal fun load(request: suspend () -> Any?) {
        // A read is dropped while another read is loading, but the busy flag of writes is not
        // checked.
        if (_uiState.value.loading) return
        _uiState.update { it.copy(loading = true, failure = null) }
        viewModelScope.launch {
            val result = request()
            _uiState.update { it.copy(loading = false) }
            if (result is ApiResult.Failure) applyFailure(result)
        }
    }

    /** Loads the next log page when [nextPage] is set, otherwise starts again from page 0. */
    fun loadLog(nextPage: Boolean) {
        val state = _uiState.value
        // Once a short page has been seen, further next-page requests do nothing until a reload
        // from page 0.
        if (nextPage && state.logEnded) return
        // logPage starts at -1, so on a fresh state a next-page request also asks for page 0.
        val page = if (nextPage) state.logPage + 1 else 0
        load {
            repository.getLogs(page).also { result ->
                if (result is ApiResult.Success) {
                    // Page 0 replaces the log and later pages append. A page of 50 rows leaves
                    // logEnded false, while 12 rows sets it.
                    _uiState.update {
                        it.copy(
                            log = if (page == 0) result.data else it.log + result.data,
                            logPage = page,
                            logEnded = result.data.size < LOG_PAGE,
                        )
                    }
                }
            }
        }
    }

    /**
     * Called by the renderer after its toast, so a done event is shown only once.
     */
    fun clearDone() {
        _uiState.update { it.copy(done = null) }
    }

    fun clearProblem(field: StaffSearchField) {
        _uiState.update { it.copy(problems = it.problems - field) }
    }

    /**
     * Only the session flag is reset; the failure stays until the next action or load clears it.
     */
    fun clearMessages() {
        _uiState.update { it.copy(sessionExpired = false) }
    }
}
