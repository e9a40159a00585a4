/*
 * Each ConnectionApi method forwards to one SocialApi request or helper object and returns what
 * handler.executeWithRetry produces from that block. Some methods build a helper class from api or
 * from this and invoke it immediately inside the block, so its work runs under the same handler
 * call as direct api requests. Only listBlocked and uploadAvatar change the handler's result
 * afterwards; every other method returns it unchanged. The class keeps no state of its own beyond
 * api and handler, so calls can be made in any order.
 */
package com.calvara.app.feature.social.data

import app.community2.ConnectResult
import app.community2.ConnectionApi
import app.community2.HandleValidator
import app.community2.InviteItem
import app.community2.NewInvite
import app.community2.OwnProfile
import app.community2.PersonProfile
import app.community2.PersonSummary
import app.community2.ProfileInput
import app.community2.RequestItem
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.social.data.remote.AgeConfirmationDto
import com.calvara.app.feature.social.data.remote.PersonTargetDto
import com.calvara.app.feature.social.data.remote.RedeemDto
import com.calvara.app.feature.social.data.remote.SocialApi
import java.time.LocalDate

/**
 * Adapts SocialApi to ConnectionApi. Every call runs inside handler.executeWithRetry with the same false
 * flag, and the DTO-to-domain mapping happens inside that guarded block too, so a mapping error is
 * handled like a call error.
 */
internal class RemoteSocialRepository(
    internal val api: SocialApi,
    private val handler: ApiClient,
) : ConnectionApi {
    /**
     * AcceptSuspendLambda is built from api and requestId and called at once, so the whole accept
     * request and its mapping run inside the handler's block rather than before it.
     */
    override suspend fun accept(requestId: String): ApiResult<ConnectResult> =
        handler.executeWithRetry({ AcceptSuspendLambda(api, requestId)() }, false)

    override suspend fun blockUser(publicId: String): ApiResult<Unit> =
        handler.executeWithRetry({ api.block(PersonTargetDto(publicId)) }, false)

    override suspend fun blocked(): ApiResult<List<PersonSummary>> =
        handler.executeWithRetry({ api.blocked().map { it.toDomain() } }, false)

    override suspend fun cancel(requestId: String): ApiResult<Unit> =
        handler.executeWithRetry({ api.cancel(requestId) }, false)

    override suspend fun connections(): ApiResult<List<PersonSummary>> =
        handler.executeWithRetry({ api.connections().map { it.toDomain() } }, false)

    override suspend fun createInvite(): ApiResult<NewInvite> =
        handler.executeWithRetry({ api.createInvite().toDomain() }, false)

    override suspend fun decline(requestId: String): ApiResult<Unit> =
        handler.executeWithRetry({ api.decline(requestId) }, false)

    override suspend fun ignoreRequest(publicId: String): ApiResult<ConnectResult> =
        handler.executeWithRetry({ api.connect(PersonTargetDto(publicId)).toDomain() }, false)

    /**
     * InvitesContinuation is given the repository itself rather than api, and it is invoked right
     * away inside the handler's block.
     */
    override suspend fun invites(): ApiResult<List<InviteItem>> =
        handler.executeWithRetry({ InvitesContinuation(this)() }, false)

    /**
     * The own profile. Only NOT_FOUND (no profile made yet) is turned into Success(null). Every
     * other failure passes through unchanged.
     */
    override suspend fun listBlocked(): ApiResult<OwnProfile?> {
        // With handler reporting NOT_FOUND, the caller gets Success(null) instead of an error, so
        // every caller must be ready for a null OwnProfile.
        val result = handler.executeWithRetry({ OwnProfileContinuation2(this)() }, false)
        return when (result) {
            is ApiResult.Success -> result
            // A missing resource counts as an empty (null) result
            is ApiResult.Failure -> if (result.error == ErrorKind.NOT_FOUND) ApiResult.Success(null) else result
        }
    }

    override suspend fun listFollowers(): ApiResult<List<RequestItem>> =
        handler.executeWithRetry({ IncomingRequestsContinuation(this)() }, false)

    /**
     * listPending and listSent build the same OutgoingRequestsContinuation, so both return the
     * same outgoing request list.
     */
    override suspend fun listPending(): ApiResult<List<RequestItem>> =
        handler.executeWithRetry({ OutgoingRequestsContinuation(this)() }, false)

    override suspend fun listSent(): ApiResult<List<RequestItem>> =
        handler.executeWithRetry({ OutgoingRequestsContinuation(this)() }, false)

    override suspend fun muteUser(handle: String): ApiResult<Unit> =
        handler.executeWithRetry({ MuteContinuation(this, handle)() }, false)

    override suspend fun muted(): ApiResult<List<PersonSummary>> =
        handler.executeWithRetry({ MutedListContinuation(this)() }, false)

    /**
     * Unlike requestConnection, the handle is passed to removeConnection as given, without
     * HandleValidator.normalize.
     */
    override suspend fun removeConnection(handle: String): ApiResult<Unit> =
        handler.executeWithRetry({ api.removeConnection(handle) }, false)

    /** Redeems an invite code; the person it connects with comes back. */
    override suspend fun removeFollower(code: String): ApiResult<ConnectResult> =
        handler.executeWithRetry({ api.redeem(RedeemDto(code)).toDomain() }, false)

    /**
     * The handle goes through HandleValidator.normalize before byHandle, so the request carries
     * the normalized form rather than the raw input.
     */
    override suspend fun requestConnection(handle: String): ApiResult<PersonProfile> =
        handler.executeWithRetry({ api.byHandle(HandleValidator.normalize(handle)).toDomain() }, false)

    override suspend fun revokeInvite(inviteId: String): ApiResult<Unit> =
        handler.executeWithRetry({ api.revokeInvite(inviteId) }, false)

    override suspend fun saveProfile(profile: ProfileInput): ApiResult<OwnProfile> =
        handler.executeWithRetry({ SaveProfileSuspendLambda(api, profile)() }, false)

    override suspend fun uploadAvatar(bytes: ByteArray): ApiResult<String> {
        // On Success, result.data may still be null here; the when below narrows it to a non-null
        // String.
        val result = handler.executeWithRetry({ UploadProfilePhotoSuspendLambda(api, bytes)() }, false)
        // For example, Success("x") becomes a new Success("x"), Success(null) becomes
        // Failure(UNKNOWN), and any Failure is returned as the same object.
        return when (result) {
            is ApiResult.Success -> {
                val value = result.data
                // A successful call without a value is treated as an unknown failure
                if (value != null) ApiResult.Success(value) else ApiResult.Failure(ErrorKind.UNKNOWN)
            }
            is ApiResult.Failure -> result
        }
    }

    override suspend fun unblock(handle: String): ApiResult<Unit> =
        handler.executeWithRetry({ UnblockSuspendLambda(api, handle)() }, false)

    override suspend fun unmute(handle: String): ApiResult<Unit> =
        handler.executeWithRetry({ UnmuteSuspendLambda(api, handle)() }, false)

    override suspend fun removeUserProfileImage(): ApiResult<Unit> =
        handler.executeWithRetry({ api.removePhoto() }, false)

    /** Loads a person's profile by its public id. */
    override suspend fun updateRelation(publicId: String): ApiResult<PersonProfile> =
        handler.executeWithRetry({ ProfileContinuation(this, publicId)() }, false)

    /** Whether the own age is confirmed; a missing answer counts as not confirmed. */
    override suspend fun sendReport(): ApiResult<Boolean> =
        handler.executeWithRetry({ AgeConfirmedSuspendLambda(api)() }, false)

    /**
     * LocalDate.toString() yields ISO-8601 yyyy-MM-dd text, which is the form placed in
     * AgeConfirmationDto.
     */
    override suspend fun verifyAge(dateOfBirth: LocalDate): ApiResult<Unit> =
        handler.executeWithRetry({ api.confirmAge(AgeConfirmationDto(dateOfBirth.toString())) }, false)
}
