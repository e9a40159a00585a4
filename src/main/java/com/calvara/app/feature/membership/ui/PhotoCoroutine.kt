/*
 * Reads a captured photo through photos, then uploads the bytes and records each stage in the
 * photo upload state. A null read stops at UNREADABLE. Otherwise the state moves from UPLOADING to
 * IDLE with a sent notice, or to FAILED.
 */
package com.calvara.app.feature.membership.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.membership.data.MembershipCommand
import kotlinx.coroutines.flow.update

/**
 * Turns the taken photo into bytes, then uploads them.
 */
internal suspend fun MembershipViewModel.applyPhoto(shot: MembershipCommand) {
    // The shot is handed back whether reading it finished or threw.
    val sent = try {
        photos.send(shot)
    } finally {
        photos.enqueue(shot)
    }
    if (sent == null) {
        mutableState.update { it.copy(photo = PhotoUploadState.UNREADABLE) }
        return
    }
    mutableState.update { it.copy(photo = PhotoUploadState.UPLOADING) }

    when (val result = repository.uploadPhoto(sent)) {
        is ApiResult.Success -> {
            mutableState.update { it.copy(photo = PhotoUploadState.IDLE, notice = MembershipAction.PHOTO_SENT) }
            applyStatus(result.data, code = null)
        }
        is ApiResult.Failure -> {
            // FAILED is set first, and applyFailure then handles the error as the other coroutines
            // do.
            mutableState.update { it.copy(photo = PhotoUploadState.FAILED) }
            applyFailure(result)
        }
    }
}
