/*
 * Holds the Journal screen state in one MutableStateFlow, which the UI reads through the read-only
 * uiState, and every action changes it through update with copy. load marks loading, calls
 * listBlocked and stores its data as the profile, and separately launches JournalLoadCoroutine2.
 * uploadPhoto moves photo from PREPARING to UPLOADING, then to IDLE, FAILED or UNREADABLE, and
 * clearPhotoError resets the error states. Failed requests go through applyFailure, which records
 * the failure and may set sessionExpired until clearTransientState clears it.
 */
package com.calvara.app.feature.social.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.community2.ConnectionApi
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.social.data.MediaPreparer
import com.calvara.app.feature.social.data.UriPick
import app.moments.MomentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class JournalViewModel(
    internal val repository: ConnectionApi,
    internal val media: MediaPreparer,
    internal val moments: MomentRepository,
) : ViewModel() {

    /**
     * Changes go through update with copy, so coroutines that finish at the same time each apply
     * their change to the latest state rather than overwriting one another.
     */
    internal val _uiState = MutableStateFlow(JournalUiState())
    val uiState: StateFlow<JournalUiState> = _uiState.asStateFlow()

    /** Profile and moments load independently. */
    fun load() {
        // Calls made while a load is pending start no second request; success or applyFailure
        // clears isLoading again.
        if (_uiState.value.isLoading) return
        // Clearing failure here keeps an earlier error from showing while the new request runs.
        _uiState.update { it.copy(isLoading = true, failure = null) }
        viewModelScope.launch {
            when (val result = repository.listBlocked()) {
                is ApiResult.Success -> _uiState.update {
                    it.copy(isLoading = false, hasLoaded = true, profile = result.data)
                }
                is ApiResult.Failure -> applyFailure(result)
            }
        }
        // This runs in its own coroutine, so it neither waits for the listBlocked request nor
        // depends on its result.
        viewModelScope.launch { JournalLoadCoroutine2() }
    }

    fun clearTransientState() {
        _uiState.update { it.copy(sessionExpired = false) }
    }

    /**
     * Upload a picked photo as the profile picture.
     */
    fun uploadPhoto(pick: UriPick) {
        val current = _uiState.value
        // A second pick is ignored while one is still being prepared or sent.
        if (current.photo == UploadState.PREPARING || current.photo == UploadState.UPLOADING) return
        // Without a loaded profile there is nothing to patch the new photo into, so no upload
        // starts.
        if (current.profile == null) return
        _uiState.update { it.copy(photo = UploadState.PREPARING, failure = null) }
        viewModelScope.launch {
            val bytes = media.prepare(pick)
            // A null result sends no request and records no failure; only the photo state becomes
            // UNREADABLE.
            if (bytes == null) {
                _uiState.update { it.copy(photo = UploadState.UNREADABLE) }
                return@launch
            }
            _uiState.update { it.copy(photo = UploadState.UPLOADING) }
            when (val result = repository.uploadAvatar(bytes)) {
                is ApiResult.Success -> _uiState.update {
                    // Only photo is patched into the existing profile. If profile is null by
                    // now, it stays null.
                    it.copy(photo = UploadState.IDLE, profile = it.profile?.copy(photo = result.data))
                }
                is ApiResult.Failure -> {
                    _uiState.update { it.copy(photo = UploadState.FAILED) }
                    // FAILED stays until clearPhotoError; applyFailure also sets failure and
                    // sessionExpired.
                    applyFailure(result)
                }
            }
        }
    }

    fun clearPhotoError() = _uiState.update {
        // Only the two error states are reset, so calling this mid-upload leaves PREPARING or
        // UPLOADING visible.
        if (it.photo == UploadState.FAILED || it.photo == UploadState.UNREADABLE) it.copy(photo = UploadState.IDLE) else it
    }

    fun removePhoto() {
        // Returns early only while UPLOADING; the photo state is not changed before the request.
        if (_uiState.value.photo == UploadState.UPLOADING) return
        viewModelScope.launch {
            when (val result = repository.removeUserProfileImage()) {
                is ApiResult.Success -> _uiState.update {
                    it.copy(photo = UploadState.IDLE, profile = it.profile?.copy(photo = null))
                }
                is ApiResult.Failure -> {
                    _uiState.update { it.copy(photo = UploadState.FAILED) }
                    applyFailure(result)
                }
            }
        }
    }

    /**
     * Shared by load, uploadPhoto and removePhoto; clearing isLoading lets the guard in load pass
     * on the next call.
     */
    internal fun applyFailure(failure: ApiResult.Failure) {
        _uiState.update { st ->
            st.copy(
                isLoading = false,
                failure = failure,
                sessionExpired = ApiErrors.isUnauthorized(failure),
            )
        }
    }
}
