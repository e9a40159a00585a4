package com.calvara.app.feature.membership.data

import okhttp3.RequestBody.Companion.toRequestBody

/** Uploads the given JPEG bytes as the ID photo and returns the API's answer. */
internal class UploadPhotoSuspendLambda(
    private val repository: MembershipRepository,
    private val jpeg: ByteArray,
) {
    /**
     * The bytes become the request body, typed with MembershipRepository.JPEG; the
     * API's result is returned unchanged.
     */
    suspend operator fun invoke() =
        repository.api.uploadPhoto(jpeg.toRequestBody(MembershipRepository.JPEG))
}
