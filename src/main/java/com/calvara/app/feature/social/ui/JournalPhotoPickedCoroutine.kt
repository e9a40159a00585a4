package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.social.data.MediaSourceInput
import kotlinx.coroutines.flow.update

private suspend fun JournalViewModel.JournalPhotoPickedCoroutine(pick: MediaSourceInput) {
    val compressed = photoPreparer.prepare(pick)
    // Null means the picked photo could not be prepared, so show UNREADABLE and upload nothing.
    if (compressed == null) {
        mutableUiState.update { it.copy(upload = UploadState.UNREADABLE) }
        return
    }
    mutableUiState.update { it.copy(upload = UploadState.UPLOADING) }
    when (val result = repository.uploadAvatar(compressed)) {
        is ApiResult.Success -> mutableUiState.update {
            // If no profile is loaded yet, profile stays null.
            it.copy(
                upload = UploadState.IDLE,
                profile = it.profile?.withPhoto(result.data),
            )
        }
        is ApiResult.Failure -> {
            // Every failure shows FAILED, and only an unauthorized one also reaches applyFailure.
            mutableUiState.update { it.copy(upload = UploadState.FAILED) }
            if (ApiErrors.isUnauthorized(result)) applyFailure(result)
        }
    }
}
