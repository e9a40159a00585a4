/*
 * Handles a picked photo by preparing it through media, uploading the result as the avatar and
 * tracking each step in the photo upload state.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.social.data.MediaSourceInput
import kotlinx.coroutines.flow.update

private suspend fun JournalViewModel.JournalPhotoPickedCoroutine(pick: MediaSourceInput) {
    val compressed = media.prepare(pick)
    // A null from prepare skips the upload entirely and marks the pick UNREADABLE.
    if (compressed == null) {
        _uiState.update { it.copy(photo = UploadState.UNREADABLE) }
        return
    }
    _uiState.update { it.copy(photo = UploadState.UPLOADING) }
    when (val result = repository.uploadAvatar(compressed)) {
        is ApiResult.Success -> _uiState.update {
            it.copy(
                photo = UploadState.IDLE,
                profile = it.profile?.copy(photo = result.data),
            )
        }
        is ApiResult.Failure -> {
            _uiState.update { it.copy(photo = UploadState.FAILED) }
            // FAILED is set for every failure; only unauthorized ones also go to applyFailure.
            if (ApiErrors.isUnauthorized(result)) applyFailure(result)
        }
    }
}
