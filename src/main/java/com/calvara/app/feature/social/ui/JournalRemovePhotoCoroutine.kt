/*
 * Removes the user's profile image on the server and, on success, clears the photo from the cached
 * profile and resets the upload state.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

private suspend fun JournalViewModel.JournalRemovePhotoCoroutine() {
    when (val result = repository.removeUserProfileImage()) {
        is ApiResult.Success -> _uiState.update {
            it.copy(photo = UploadState.IDLE, profile = it.profile?.copy(photo = null))
        }
        is ApiResult.Failure -> applyFailure(result)
    }
}
