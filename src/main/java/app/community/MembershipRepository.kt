/*
 * Suspending membership calls, each answered as an ApiResult. Four of the seven (fetchStatus, ask,
 * newCode and uploadPhoto) answer with a CommunityStatus, so each step hands the status back.
 * withdraw answers with Unit and relink with a RelinkCode.
 */
package app.community

import com.calvara.app.core.network.ApiResult

/** The member's own community membership. */
interface MembershipRepository {
    suspend fun fetchStatus(): ApiResult<CommunityStatus>

    suspend fun fetchProgrammes(): ApiResult<List<Programme>>

    suspend fun ask(method: VerificationMethod, rawRoll: String, programmeCode: String, programmeYear: Int): ApiResult<CommunityStatus>

    suspend fun newCode(): ApiResult<CommunityStatus>

    suspend fun uploadPhoto(jpeg: ByteArray): ApiResult<CommunityStatus>

    suspend fun withdraw(): ApiResult<Unit>

    suspend fun relink(ticketToken: String, roll: String): ApiResult<RelinkCode>
}
