/*
 * Account calls, each answered as an ApiResult. requestCode answers with a CodeRequest.
 * signOutOtherPhones, requestDeletion and cancelDeletion each take an AccountConfirmation, and
 * requestDeletion answers with an Instant.
 */
package app.session.expiry

import com.calvara.app.core.network.ApiResult
import confirmation.AccountConfirmation
import java.time.Instant
import verification.CodeRequest

/** The signed-in account's code-gated and renewal calls. */
interface AccountDataSource {
    suspend fun requestCode(): ApiResult<CodeRequest>

    suspend fun changeName(name: String): ApiResult<Unit>

    /**
     * The star projection means callers read any data only as Any?, so in practice they check only
     * success or failure.
     */
    suspend fun signOutOtherPhones(confirmation: AccountConfirmation): ApiResult<*>

    suspend fun requestDeletion(confirmation: AccountConfirmation): ApiResult<Instant>

    suspend fun cancelDeletion(confirmation: AccountConfirmation): ApiResult<Unit>

    suspend fun renewToken(): ApiResult<Unit>
}
