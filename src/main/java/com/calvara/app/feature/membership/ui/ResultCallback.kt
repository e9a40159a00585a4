/*
 * Registers the camera and gallery launchers for the ID photo and routes their results to the view
 * model.
 */
package com.calvara.app.feature.membership.ui

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import com.calvara.app.feature.membership.data.IdPhotoFiles

internal fun MembershipFragment.buildTakeLauncher() = registerForActivityResult(
    ActivityResultContracts.TakePicture()
) { taken: Boolean ->
    val capture = viewModel.pendingCapture ?: return@registerForActivityResult
    // With no pending capture the result is dropped; a picture that was not taken discards the
    // capture.
    if (taken) viewModel.uploadPhoto(capture) else viewModel.discardCapture()
}

/**
 * A cancelled pick yields a null Uri and uploads nothing.
 */
internal fun MembershipFragment.buildPickLauncher() = registerForActivityResult(
    ActivityResultContracts.GetContent()
) { uri: Uri? -> uri?.let { viewModel.uploadPhoto(IdPhotoFiles.Picked(it)) } }
