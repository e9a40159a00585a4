package com.calvara.app.feature.membership.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.community.CommunityStatus
import app.community.MembershipRepository
import community.MembershipState
import app.community.Programme
import app.community.RollNumberValidator
import app.community.VerificationMethod
import com.calvara.app.AppContainer
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.membership.data.IdPhotoFiles
import com.calvara.app.feature.membership.data.IdPhotoQueue
import com.calvara.app.feature.membership.data.MembershipCommand
import com.calvara.app.feature.membership.data.PhotoCapture
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MembershipViewModel(
    private val repository: MembershipRepository,
    photos: IdPhotoFiles,
    private val refreshUser: suspend () -> Unit = {},
) : ViewModel() {

    private val photos: IdPhotoQueue = photos

    /** The capture awaiting permission reads; lives only while its dialog shows. */
    var pendingShot: PhotoCapture? = null
        private set

    private val _uiState = MutableStateFlow(MembershipUiState())
    val uiState: StateFlow<MembershipUiState> = _uiState.asStateFlow()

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
            when (val result = repository.featureSurface()) {
                is ApiResult.Success -> _uiState.update {
                    it.copy(programmes = result.data.programmes, failure = null)
                }
                // A list already in hand is not threatened by a refresh that
                // failed: say nothing and keep what is shown.
                is ApiResult.Failure -> if (_uiState.value.programmes.isEmpty()) {
                    // An error is surfaced only when there is no list to show; the status request
                    // below still runs either way.
                    applyFailure(result)
                }
            }
            when (val status = repository.status()) {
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
        viewModelScope.launch {
            when (val result = submit()) {
                is ApiResult.Success -> {
                    applyStatus(result.data, null)
                    _uiState.update { it.copy(busy = false, notice = action) }
                }
                is ApiResult.Failure -> {
                    applyFailure(result)
                    _uiState.update { it.copy(busy = false) }
                }
            }
        }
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
            submit = { repository.askVerification(programme.degree, year, rollNumber) },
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
    fun uploadPhoto(capture: PhotoCapture?) {
        // Whatever happens to this capture, the staged one is no longer awaiting permission.
        pendingShot = null
        if (_uiState.value.photo != PhotoUploadState.PREPARING &&
            _uiState.value.photo != PhotoUploadState.UPLOADING
        ) {
            _uiState.update { it.copy(photo = PhotoUploadState.PREPARING, failure = null) }
            viewModelScope.launch {
                val payload: MembershipCommand
                // Cancellation is rethrown rather than caught below, so leaving the screen does
                // not show the photo as unreadable.
                try {
                    payload = photos.persist(capture)
                } catch (cause: CancellationException) {
                    throw cause
                } catch (_: Throwable) {
                    // The bytes were not readable — or not storable: say so and put
                    // nothing on the wire.
                    _uiState.update {
                        it.copy(photo = PhotoUploadState.UNREADABLE, failure = null)
                    }
                    return@launch
                } finally {
                    // Runs on every path (stored, failed or cancelled), so the capture is scrubbed
                    // once persist has been attempted.
                    capture?.scrub()
                }
                // UPLOADING is set before enqueueing, so a capture arriving meanwhile falls
                // through to the discard below.
                _uiState.update { it.copy(photo = PhotoUploadState.UPLOADING) }
                photos.enqueue(payload)
            }
            return
        }
        // Reached only while another photo is preparing or uploading; that capture is dropped, not
        // queued.
        photos.discard(capture)
    }

    /** Stages a camera capture until the read permission is granted. */
    fun setPendingShot(capture: IdPhotoFiles.Capture?) {
        pendingShot = capture
    }

    /** The read was denied: discard the capture, upload nothing. */
    fun discardPendingShot() {
        pendingShot?.let(photos::discard)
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

    /** Confirms the enrolment by re-fetching the status. */
    fun confirmEnrolment() {
        if (_uiState.value.busy) return
        _uiState.update { it.copy(busy = true, failure = null) }
        viewModelScope.launch {
            when (val status = repository.status()) {
                is ApiResult.Success -> applyStatus(status.data, null)
                is ApiResult.Failure -> applyFailure(status)
            }
            // busy is released after either outcome, re-enabling the write actions.
            _uiState.update { it.copy(busy = false) }
        }
    }

    private fun applyFailure(result: ApiResult.Failure) {
        _uiState.update {
            // Recomputed on every failure, so a later failure that does not end the session clears
            // the flag.
            it.copy(failure = result, sessionExpired = ApiErrors.endsSession(result))
        }
    }

    /** Shows [status]; the in-person code is kept only while a verification is pending. */
    private fun applyStatus(status: CommunityStatus, code: String?) {
        _uiState.update { current ->
            val verification = status.verification
            var shownCode: String? = null
            if (status.state == MembershipState.PENDING && verification != null) {
                // A code passed in wins; with null, the code already shown survives only while the
                // server still reports it active, and anything other than a pending verification
                // clears it.
                shownCode = code ?: if (verification.codeActive) current.code else null
            }
            // Seconds left, rounded up to whole minutes.
            val minutes = if (shownCode != null) ((verification?.secondsLeft ?: 0L) + 59) / 60 else 0L
            current.copy(status = status, rollProblem = false, code = shownCode, codeMinutes = minutes)
        }
    }

    companion object {
        fun factory(container: AppContainer): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                MembershipViewModel(
                    repository = container.membershipRepository,
                    photos = container.idPhotoFiles,
                    refreshUser = { container.authRepository.refreshUser() },
                )
            }
        }
    }
}
