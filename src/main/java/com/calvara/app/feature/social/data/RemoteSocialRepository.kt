package com.calvara.app.feature.social.data

import app.community2.ConnectionApi
import app.community2.HandleValidator
import app.community2.ProfileInput
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.social.data.remote.AgeConfirmationDto
import com.calvara.app.feature.social.data.remote.PersonTargetDto
import com.calvara.app.feature.social.data.remote.SocialApi
import java.time.LocalDate

/**
 * Adapts SocialApi to ConnectionApi. Every call runs inside handler.runGuarded with the same false
 * flag, and the DTO-to-domain mapping happens inside that guarded block too, so a mapping error is
 * handled like a call error.
 */
class RemoteSocialRepository(
    private val api: SocialApi,
    private val handler: ApiClient,
) : ConnectionApi {
    override suspend fun accept(requestId: String): ApiResult<Connection> =
        handler.runGuarded({ api.accept(requestId).toDomain() }, false)

    override suspend fun block(publicId: String): ApiResult<Unit> =
        handler.runGuarded({ api.block(PersonTargetDto(publicId)) }, false)

    override suspend fun blocked(): ApiResult<List<UserSummary>> =
        handler.runGuarded({ api.blocked().map { it.toDomain() } }, false)

    override suspend fun cancel(requestId: String): ApiResult<Unit> =
        handler.runGuarded({ api.cancel(requestId) }, false)

    override suspend fun connections(): ApiResult<List<UserSummary>> =
        handler.runGuarded({ api.connections().map { it.toDomain() } }, false)

    override suspend fun createInvite(): ApiResult<Invite> =
        handler.runGuarded({ api.createInvite().toDomain() }, false)

    override suspend fun decline(requestId: String): ApiResult<Unit> =
        handler.runGuarded({ api.decline(requestId) }, false)

    override suspend fun connect(publicId: String) =
        handler.runGuarded({ api.connect(PersonTargetDto(publicId)).toDomain() }, false)

    override suspend fun invites(): ApiResult<List<Invite>> =
        handler.runGuarded({ api.invites().map { it.toDomain() } }, false)

    /**
     * This sends the same request as blocked(). Only NOT_FOUND is turned into Success(null). Every
     * other failure passes through unchanged, so callers must tell a null result apart from an
     * empty list.
     */
    override suspend fun listBlocked(): ApiResult<List<UserSummary>?> {
        val result = handler.runGuarded({ api.blocked().map { it.toDomain() } }, false)
        return when (result) {
            is ApiResult.Success -> result
            // A missing resource counts as an empty (null) result
            is ApiResult.Failure -> if (result.error == ErrorKind.NOT_FOUND) ApiResult.Success(null) else result
        }
    }

    override suspend fun listFollowers(): ApiResult<List<Connection>> =
        handler.runGuarded({ api.incoming().map { it.toDomain() } }, false)

    override suspend fun listPending(): ApiResult<List<Connection>> =
        handler.runGuarded({ api.outgoing().map { it.toDomain() } }, false)

    override suspend fun listSent(): ApiResult<List<Connection>> =
        handler.runGuarded({ api.outgoing().map { it.toDomain() } }, false)

    override suspend fun listReceived(): ApiResult<List<Connection>> =
        handler.runGuarded({ api.incoming().map { it.toDomain() } }, false)

    override suspend fun muteUser(handle: String): ApiResult<Unit> =
        handler.runGuarded({ api.mute(PersonTargetDto(handle)) }, false)

    override suspend fun muted(): ApiResult<List<UserSummary>> =
        handler.runGuarded({ api.muted().map { it.toDomain() } }, false)

    override suspend fun removeConnection(handle: String): ApiResult<Unit> =
        handler.runGuarded({ api.removeConnection(handle) }, false)

    override suspend fun removeFollower(handle: String): ApiResult<Unit> =
        handler.runGuarded({ api.removeFollower(handle) }, false)

    /**
     * The handle goes through HandleValidator.normalize before the request, so the raw input never
     * reaches the API.
     */
    override suspend fun findByHandle(handle: String): ApiResult<UserSummary?> =
        handler.runGuarded({ api.byHandle(HandleValidator.normalize(handle)).toDomain() }, false)

    override suspend fun revokeInvite(inviteId: String): ApiResult<Unit> =
        handler.runGuarded({ api.revokeInvite(inviteId) }, false)

    override suspend fun saveProfile(profile: ProfileInput): ApiResult<OwnProfile> =
        handler.runGuarded({ api.updateProfile(profile.toDto()).toDomain() }, false)

    /**
     * After this check, a Success from this method always holds a non-null String.
     */
    override suspend fun upload(bytes: ByteArray): ApiResult<String> {
        val result = handler.runGuarded({ api.upload(bytes) }, false)
        return when (result) {
            is ApiResult.Success -> {
                val value = result.value
                // A successful call without a value is treated as an unknown failure
                if (value != null) ApiResult.Success(value) else ApiResult.Failure(ErrorKind.UNKNOWN)
            }
            is ApiResult.Failure -> result
        }
    }

    override suspend fun unblock(handle: String): ApiResult<Unit> =
        handler.runGuarded({ api.unblock(handle) }, false)

    override suspend fun unmute(handle: String): ApiResult<Unit> =
        handler.runGuarded({ api.unmute(handle) }, false)

    override suspend fun updateRelation(handle: String): ApiResult<Unit> =
        handler.runGuarded({ api.unmute(handle) }, false)

    /**
     * LocalDate.toString() gives the ISO-8601 yyyy-MM-dd form, and that string is what gets sent.
     */
    override suspend fun confirmAge(dateOfBirth: LocalDate): ApiResult<Unit> =
        handler.runGuarded({ api.confirmAge(AgeConfirmationDto(dateOfBirth.toString())) }, false)
}
