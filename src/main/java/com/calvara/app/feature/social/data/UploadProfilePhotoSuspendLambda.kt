/*
 * Uploads the stored bytes as an image/jpeg request body and turns the reply's "photo" entry into
 * a key with photoKey.
 */
package com.calvara.app.feature.social.data

import com.calvara.app.feature.social.data.remote.SocialApi
import com.calvara.app.feature.social.data.remote.photoKey
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class UploadProfilePhotoSuspendLambda(
    private val api: SocialApi,
    private val jpeg: ByteArray,
) {
    /**
     * Yields null when the reply map has no "photo" entry, because of the safe call.
     */
    suspend operator fun invoke(): String? =
        api
            .uploadPhoto(jpeg.toRequestBody("image/jpeg".toMediaType()))["photo"]
            ?.photoKey()}
