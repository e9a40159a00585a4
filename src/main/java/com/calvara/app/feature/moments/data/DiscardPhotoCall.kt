/*
 * Discards the photo of moment id via repo.api, ignoring any returned value.
 */
package com.calvara.app.feature.moments.data

internal suspend fun discardPhotoCall(repo: RemoteMomentRepository, id: String) {
    val api = repo.api
    api.discardPhoto(id)
}
