/*
 * Uploads one encoded JPEG through the repository and writes the outcome onto the draft photo. If
 * the view model's photo generation has changed since this upload was created, the result does not
 * touch the state.
 */
package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/** Uploads one encoded JPEG and records the result on the draft photo. */
internal class CreateViewModelUploadCoroutine(
    private val viewModel: CreateViewModel,
    private val jpeg: ByteArray,
    private val generation: Int
) {
    suspend fun run() {
        val result = viewModel.repository.uploadPhoto(jpeg)
        // A result from an older photo generation is not applied to the state.
        if (generation != viewModel.photoGeneration) {
            // A stale success still passes its mediaId to cacheMedia, while a stale failure is
            // simply dropped.
            if (result is ApiResult.Success) viewModel.cacheMedia(result.data.mediaId)
            return
        }
        when (result) {
            is ApiResult.Success -> {
                // Success replaces the photo only and leaves needsMembership and sessionExpired as
                // they were.
                viewModel.mutableUiState.update { s ->
                    s.copy(photo = DraftPhoto(jpeg, result.data))
                }
            }
            is ApiResult.Failure -> {
                // needsMembership can only turn on here, but sessionExpired is overwritten, so a
                // failure that is not unauthorized resets it to false.
                viewModel.mutableUiState.update { s ->
                    s.copy(
                        needsMembership = s.needsMembership || ApiErrors.isMembershipNeeded(result),
                        photo = DraftPhoto(jpeg, failure = result),
                        sessionExpired = ApiErrors.isUnauthorized(result),
                    )
                }
            }
        }
    }
}
