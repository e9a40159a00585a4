/*
 * Implements MomentRepository over MomentApi, running each remote call inside
 * handler.executeWithRetry with false as the second argument. Calls that yield a Moment or an
 * UploadedPhoto get a nullable result back. A Success carrying null is turned into
 * Failure(UNKNOWN), so callers never see an empty success. The URL builders check ids with uuid()
 * and make no network call. Several operations pass this repository itself to helper calls.
 */
package com.calvara.app.feature.moments.data

import app.moments.Audience
import app.moments.Moment
import app.moments.MomentDraft
import app.moments.MomentRepository
import app.moments.MyMoments
import app.moments.ProfileMoments
import app.moments.TodayPage
import app.moments.UploadedPhoto
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.moments.data.remote.MomentApi
import com.calvara.app.feature.moments.data.remote.MomentRequestDto
import com.calvara.app.feature.moments.data.remote.uuid
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/** [MomentRepository] backed by [MomentApi]; every call goes through [handler]. */
internal class RemoteMomentRepository(
    internal val api: MomentApi,
    private val handler: ApiClient,
    private val baseUrl: String,
) : MomentRepository {

    /** A successful call without a moment counts as an unknown failure. */
    private fun unwrapResult(result: ApiResult<Moment?>): ApiResult<Moment> = when (result) {
        is ApiResult.Success -> {
            val moment = result.data
            // For example, Success(null) becomes Failure(ErrorKind.UNKNOWN); an existing Failure
            // passes through unchanged.
            if (moment != null) ApiResult.Success(moment) else ApiResult.Failure(ErrorKind.UNKNOWN)
        }
        is ApiResult.Failure -> result
    }

    override suspend fun uploadPhoto(jpeg: ByteArray): ApiResult<UploadedPhoto> {
        val result = handler.executeWithRetry({
            // The request body is built inside the block, so it is created each time the handler
            // runs the block.
            val part = jpeg.toRequestBody("image/jpeg".toMediaTypeOrNull())
            api.uploadPhoto(part).toDomain()
        }, false)
        // This is the same null-to-UNKNOWN check as unwrapResult, written out for the
        // UploadedPhoto type.
        return when (result) {
            is ApiResult.Success -> {
                val photo = result.data
                if (photo != null) ApiResult.Success(photo) else ApiResult.Failure(ErrorKind.UNKNOWN)
            }
            is ApiResult.Failure -> result
        }
    }

    /**
     * Trailing slashes on baseUrl are trimmed, so a base ending in "/" still gives a single slash
     * before "api". An id that uuid() rejects yields null.
     */
    override fun mediaUrl(momentId: String): String? =
        momentId.uuid()?.let { id -> "${baseUrl.trimEnd('/')}/api/moments/$id/media" }

    override fun photoUrl(profileId: String, key: String): String? {
        // Both ids must pass uuid(). If either fails, the result is null rather than a partial
        // URL.
        val id = profileId.uuid() ?: return null
        val k = key.uuid() ?: return null
        return "${baseUrl.trimEnd('/')}/api/profiles/$id/photo/$k"
    }

    override suspend fun submit(draft: MomentDraft): ApiResult<Moment> =
        unwrapResult(handler.executeWithRetry({ api.share(MomentRequestDto.from(draft)).toDomain() }, false))

    /**
     * The moment that keepMomentCall returns is unwrapped like submit.
     */
    override suspend fun keep(id: String): ApiResult<Moment> =
        unwrapResult(handler.executeWithRetry({ keepMomentCall(this, id) }, false))

    /**
     * The id goes to api.unkeep as given, with no uuid() step here.
     */
    override suspend fun unkeep(id: String): ApiResult<Unit> =
        handler.executeWithRetry({ api.unkeep(id) }, false)

    override suspend fun delete(id: String): ApiResult<Unit> =
        handler.executeWithRetry({ deleteMomentCall(this, id) }, false)

    override suspend fun mine(): ApiResult<MyMoments> =
        handler.executeWithRetry({ mineMomentCall(this) }, false)

    /**
     * The api::moment reference is passed to momentResultCall along with the id.
     */
    override suspend fun getById(id: String): ApiResult<Moment> =
        unwrapResult(handler.executeWithRetry({ momentResultCall(api::moment, id) }, false))

    override suspend fun ofProfile(id: String): ApiResult<ProfileMoments> =
        handler.executeWithRetry({ api.ofProfile(id).toDomain() }, false)

    /**
     * The audience is sent by its enum name. The cursor may be null and is passed on unchanged.
     */
    override suspend fun today(people: Audience, cursor: String?): ApiResult<TodayPage> =
        handler.executeWithRetry({ api.today(people.name, cursor).toDomain() }, false)

    override suspend fun discardPhoto(id: String): ApiResult<Unit> {
        // An id that uuid() rejects returns NOT_FOUND at once, without going through the handler.
        val uuid = id.uuid()
            ?: return ApiResult.Failure(ErrorKind.NOT_FOUND)
        return handler.executeWithRetry({ discardPhotoCall(this, uuid) }, false)
    }
}
