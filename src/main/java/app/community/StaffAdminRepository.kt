/*
 * Suspending calls for staff work, each answered as an ApiResult. Requests are addressed by a ref
 * string, members by phone and photos by photoId. getRequest and getRequests both give
 * RequestDetail, and photo gives raw bytes.
 */
package app.community

import com.calvara.app.core.network.ApiResult

/** What verifiers and community admins do. */
interface StaffAdminRepository {
    suspend fun getRequest(ref: String): ApiResult<RequestDetail>

    suspend fun verifyContact(code: String, rollNumber: String): ApiResult<Unit>

    suspend fun getLogs(page: Int): ApiResult<List<LogRow>>

    /**
     * decideRequest and decideRequestAlt take the same arguments and both answer with a Decision.
     * Each takes an approve flag, a code, and a free-text reason and a DecisionReason note, either
     * of which may be null.
     */
    suspend fun decideRequest(ref: String, approve: Boolean, code: String, reason: String?, note: DecisionReason?): ApiResult<Decision>

    suspend fun decideRequestAlt(ref: String, approve: Boolean, code: String, reason: String?, note: DecisionReason?): ApiResult<Decision>

    suspend fun setAutoApprove(phone: String, enabled: Boolean): ApiResult<Unit>

    suspend fun getRequests(): ApiResult<List<RequestDetail>>

    suspend fun getVerifiers(): ApiResult<List<VerifierRow>>

    suspend fun withdrawRequest(phone: String): ApiResult<Unit>

    suspend fun correctName(phone: String, name: String): ApiResult<Unit>

    suspend fun photo(photoId: String): ApiResult<ByteArray>
}
