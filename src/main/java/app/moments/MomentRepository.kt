/*
 * Moment calls: the suspending ones answer with an ApiResult, and mediaUrl and photoUrl are plain
 * functions giving nullable URL strings. Photos go up as JPEG bytes and come back as an
 * UploadedPhoto, and discardPhoto drops one by id.
 */
package app.moments

import com.calvara.app.core.network.ApiResult

/** Moments: the Today page, your own and a profile's moments, sharing, keeping and photos. */
interface MomentRepository {
    suspend fun uploadPhoto(jpeg: ByteArray): ApiResult<UploadedPhoto>
    fun mediaUrl(momentId: String): String?
    fun photoUrl(profileId: String, key: String): String?
    suspend fun submit(draft: MomentDraft): ApiResult<Moment>
    /**
     * keep answers with the Moment, while unkeep and delete answer only with Unit.
     */
    suspend fun keep(id: String): ApiResult<Moment>
    suspend fun unkeep(id: String): ApiResult<Unit>
    suspend fun delete(id: String): ApiResult<Unit>
    suspend fun mine(): ApiResult<MyMoments>
    suspend fun getById(id: String): ApiResult<Moment>
    suspend fun ofProfile(id: String): ApiResult<ProfileMoments>
    /**
     * Takes an Audience (ALL or MINE) and a nullable cursor string, and answers with one
     * TodayPage.
     */
    suspend fun today(people: Audience, cursor: String?): ApiResult<TodayPage>
    suspend fun discardPhoto(id: String): ApiResult<Unit>
}
