/*
 * Suspending calls for the people around the user: requests, connections, followers, invites,
 * blocks and mutes. It also covers the user's own profile, photo and age check. Every answer comes
 * wrapped in ApiResult, and no call keeps local state.
 */
package app.community2

import com.calvara.app.core.network.ApiResult
import java.time.LocalDate

/**
 * Id-based calls take the other party's or item's id string.
 */
interface ConnectionApi {
    /**
     * accept, ignoreRequest and removeFollower answer with a ConnectResult. decline, cancel and
     * removeConnection answer only with Unit.
     */
    suspend fun accept(id: String): ApiResult<ConnectResult>

    suspend fun unblock(id: String): ApiResult<Unit>

    suspend fun blockUser(id: String): ApiResult<Unit>

    /**
     * listPending, listSent and listFollowers give RequestItem lists. connections, muted and
     * blocked give PersonSummary lists.
     */
    suspend fun listPending(): ApiResult<List<RequestItem>>

    suspend fun muted(): ApiResult<List<PersonSummary>>

    suspend fun unmute(id: String): ApiResult<Unit>

    suspend fun muteUser(id: String): ApiResult<Unit>

    /**
     * updateRelation and requestConnection both answer with a PersonProfile for the id they were
     * given.
     */
    suspend fun updateRelation(id: String): ApiResult<PersonProfile>

    suspend fun listSent(): ApiResult<List<RequestItem>>

    suspend fun listBlocked(): ApiResult<OwnProfile?>

    suspend fun cancel(id: String): ApiResult<Unit>

    suspend fun connections(): ApiResult<List<PersonSummary>>

    suspend fun listFollowers(): ApiResult<List<RequestItem>>

    suspend fun decline(id: String): ApiResult<Unit>

    suspend fun invites(): ApiResult<List<InviteItem>>

    suspend fun blocked(): ApiResult<List<PersonSummary>>

    suspend fun requestConnection(id: String): ApiResult<PersonProfile>

    /**
     * Takes the image as raw bytes and answers with a String. removeUserProfileImage takes nothing
     * and answers with Unit.
     */
    suspend fun uploadAvatar(bytes: ByteArray): ApiResult<String>

    suspend fun removeUserProfileImage(): ApiResult<Unit>

    suspend fun ignoreRequest(id: String): ApiResult<ConnectResult>

    suspend fun sendReport(): ApiResult<Boolean>

    /**
     * createInvite takes no arguments and answers with a NewInvite. revokeInvite takes an id
     * string and answers with Unit.
     */
    suspend fun createInvite(): ApiResult<NewInvite>

    suspend fun removeConnection(id: String): ApiResult<Unit>

    suspend fun removeFollower(id: String): ApiResult<ConnectResult>

    /**
     * This takes the same ProfileInput type that ProfileValidator.validate checks.
     */
    suspend fun saveProfile(profile: ProfileInput): ApiResult<OwnProfile>

    suspend fun revokeInvite(id: String): ApiResult<Unit>

    /**
     * The date is passed as is. AgeVerifier.classify applies the local 18 to 120 year rule.
     */
    suspend fun verifyAge(date: LocalDate): ApiResult<Unit>
}
