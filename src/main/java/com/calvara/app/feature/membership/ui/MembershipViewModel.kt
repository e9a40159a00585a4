package com.calvara.app.feature.membership.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.community.CommunityStatus
import app.community.MembershipRepository
import app.community.MembershipStatus
import app.community.Programme
import app.community.RollNumberValidator
import app.community.VerificationMethod
import com.calvara.app.AppContainer
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.membership.data.IdPhotoFiles
import com.calvara.app.feature.membership.data.MembershipGateway
import com.calvara.app.feature.membership.data.MembershipCommand
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MembershipViewModel(
    internal val repository: MembershipRepository,
    photos: IdPhotoFiles,
    internal val refreshUser: suspend () -> Unit = {},
) : ViewModel() {

    internal val photos: MembershipGateway = photos

    /** The capture awaiting permission reads; lives only while its dialog shows. */
    var pendingShot: IdPhotoFiles.Capture? = null
        private set

    private val _uiState = MutableStateFlow(MembershipUiState())
    val uiState: StateFlow<MembershipUiState> = _uiState.asStateFlow()
    internal val mutableState get() = _uiState

    /**
     * A forced load refreshes the signed-in user first. Guarded so re-entering
     * the screen can't stack requests.
     */
    fun loadMembership(forceLoad: Boolean) {
        // loading is set synchronously before the coroutine starts, so a second call made at once
        // returns here.
        if (_uiState.value.loading) return
        _uiState.update { it.copy(loading = true) }
        viewModelScope.launch {
            if (forceLoad) refreshUser()
            when (val result = repository.fetchProgrammes()) {
                is ApiResult.Success -> _uiState.update {
                    it.copy(programmes = result.data, failure = null)
                }
                // A list already in hand is not threatened by a refresh that
                // failed: say nothing and keep what is shown.
                is ApiResult.Failure -> if (_uiState.value.programmes.isEmpty()) {
                    // An error is surfaced only when there is no list to show; the status request
                    // below still runs either way.
                    applyFailure(result)
                }
            }
            when (val status = repository.fetchStatus()) {
                is ApiResult.Success -> applyStatus(status.data, null)
                is ApiResult.Failure -> applyFailure(status)
            }
            // Cleared only after both requests finish, whatever their outcome.
            _uiState.update { it.copy(loading = false) }
        }
    }

    /**
     * Runs a membership write with the busy flag set.
     * [action] becomes the success notice; null means none.
     */
    fun runWithNotice(
        submit: suspend () -> ApiResult<CommunityStatus>,
        action: MembershipAction?,
    ) {
        // busy is not checked here; callers check it before calling. The old failure is cleared so
        // it does not linger during the new request.
        _uiState.update { it.copy(busy = true, failure = null) }
        viewModelScope.launch { BusyCoroutine(submit, action) }
    }

    fun selectMethod(method: VerificationMethod) {
        _uiState.update { it.copy(method = method) }
    }

    fun selectProgramme(programme: Programme) {
        _uiState.update { current ->
            current.copy(
                programme = programme,
                // A year carried over must still be valid for the new degree.
                year = current.year?.takeIf { it in programme.years },
                programmeProblem = false,
                yearProblem = false,
            )
        }
    }

    fun selectYear(year: Int) {
        _uiState.update { it.copy(year = year, yearProblem = false) }
    }

    fun renewCode() {
        if (_uiState.value.busy) return
        runWithNotice({ repository.newCode() }, MembershipAction.CODE_RENEWED)
    }

    /** Local validation first — every failure keeps what was typed. */
    fun submitCode(rollNumber: String) {
        val now = _uiState.value
        if (now.busy) return
        val rollOk = RollNumberValidator.isValid(rollNumber)
        val programme = now.programme
        val year = now.year
        // A year counts only against the chosen programme, so a year with no programme never
        // passes.
        val yearOk = year != null && programme != null && year in programme.years
        if (!rollOk || programme == null || !yearOk) {
            _uiState.update {
                it.copy(
                    rollProblem = !rollOk,
                    programmeProblem = programme == null,
                    yearProblem = programme != null && !yearOk,
                )
            }
            return
        }
        runWithNotice(
            submit = { AskCoroutine(now, rollNumber, programme, year) },
            action = null,
        )
    }

    fun clearNotice() {
        _uiState.update { it.copy(notice = null) }
    }

    /**
     * Picker / camera result. While a photo is already being prepared or
     * uploaded, the new capture is discarded.
     */
    fun uploadPhoto(capture: MembershipCommand) {
        // Whatever happens to this capture, the staged one is no longer awaiting permission.
        pendingShot = null
        if (_uiState.value.photo != PhotoUploadState.PREPARING &&
            _uiState.value.photo != PhotoUploadState.UPLOADING
        ) {
            _uiState.update { it.copy(photo = PhotoUploadState.PREPARING, failure = null) }
            viewModelScope.launch { applyPhoto(capture) }
            return
        }
        // Reached only while another photo is preparing or uploading; that capture is dropped, not
        // queued.
        photos.enqueue(capture)
    }

    /** Stages a camera capture until the read permission is granted. */
    fun setPendingShot(capture: IdPhotoFiles.Capture?) {
        pendingShot = capture
    }

    /** The read was denied: discard the capture, upload nothing. */
    fun discardPendingShot() {
        pendingShot?.let(photos::enqueue)
        pendingShot = null
    }

    /**
     * Leaves the upload panel's failure states for idle. In-flight and success
     * states are untouched.
     */
    fun clearPhotoError() {
        _uiState.update {
            when (it.photo) {
                PhotoUploadState.UNREADABLE, PhotoUploadState.FAILED ->
                    it.copy(photo = PhotoUploadState.IDLE)
                else -> it
            }
        }
    }

    fun clearSessionExpired() {
        _uiState.update { it.copy(sessionExpired = false) }
    }

    /** Withdraws the request or membership, then re-fetches the status. */
    fun withdraw() {
        if (_uiState.value.busy) return
        _uiState.update { it.copy(busy = true, failure = null) }
        // WithdrawCoroutine releases busy after either outcome, re-enabling the write actions.
        viewModelScope.launch { WithdrawCoroutine() }
    }

    internal fun applyFailure(result: ApiResult.Failure) {
        _uiState.update {
            // Recomputed on every failure, so a later failure that does not end the session clears
            // the flag.
            it.copy(failure = result, sessionExpired = ApiErrors.endsSession(result))
        }
    }

    /** Shows [status]; the in-person code is kept only while a verification is pending. */
    internal fun applyStatus(status: CommunityStatus, code: String?) {
        _uiState.update { current ->
            val verification = status.request
            var shownCode: String? = null
            if (status.state == MembershipStatus.PENDING && verification != null) {
                // A code passed in wins; with null, the code already shown survives only while the
                // server still reports it active, and anything other than a pending verification
                // clears it.
                shownCode = code ?: if (verification.codeAlive) current.code else null
            }
            // Seconds left, rounded up to whole minutes.
            val minutes = if (shownCode != null) ((verification?.codeExpiresInSeconds ?: 0L) + 59) / 60 else 0L
            current.copy(status = status, rollProblem = false, code = shownCode, codeMinutes = minutes)
        }
    }

    companion object {
        fun factory(container: AppContainer): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                MembershipViewModel(
                    repository = container.membershipRepository,
                    photos = container.idPhotoFiles,
                    refreshUser = { container.accountRepository.renewToken() },
                )
            }
        }
    }
}
