package com.calvara.app.feature.moments.ui

import com.calvara.app.feature.moments.data.PhotoFile
import kotlinx.coroutines.flow.updateAndGet

// Turns a captured camera shot into the draft photo of the form.
internal class CameraResultCoroutine(private val viewModel: CreateViewModel, private val shot: PhotoFile) {
    suspend operator fun invoke() {
        // Prepares the captured photo; null means it couldn't be read.
        val jpeg = viewModel.photos.prepare(shot)
        // The shot is saved whether or not it could be read.
        viewModel.photos.save(shot)
        val state = viewModel.mutableUiState
        if (jpeg == null) {
            // Both paths clear isPreparingPhoto.
            state.updateAndGet { it.copy(photoUnreadable = true, preparingPhoto = false) }
            return
        }
        // The previous draft photo is discarded only once a readable shot arrives, so a failed
        // capture keeps it.
        viewModel.discardMedia(state.value.photo)
        val draft = DraftPhoto(jpeg = jpeg)
        state.updateAndGet { it.copy(photo = draft, preparingPhoto = false) }
        viewModel.onPhotoCaptured(jpeg)
    }
}
