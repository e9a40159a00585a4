package com.calvara.app.core.network

import com.google.gson.Gson
import retrofit2.HttpException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * Thin wrapper that converts transport and HTTP failures of a call into a
 * typed [ApiResult].
 *
 * On a 401 it asks the [SessionManager] how to recover: retry the call,
 * return [ErrorKind.NO_CONNECTION] when offline, or otherwise return
 * [ErrorKind.UNAUTHORIZED].
 */
class ApiClient @Inject constructor(
    private val sessionEnder: SessionManager,
    private val ageGate: AgeGate?,
) {
    /**
     * Execute [block] and wrap the response.
     * [allowRefresh] is handed to the [SessionManager] on a 401.
     */
    suspend fun <T> executeWithRetry(
        block: suspend () -> T,
        allowRefresh: Boolean,
    ): ApiResult<T> {
        return try {
            ApiResult.Success(block())
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not turned into a failure result by the
            // catch-all below.
            throw e
        } catch (e: IOException) {
            // Any transport failure reads as "no connection". A request timeout
            // (a SocketTimeoutException, or an InterruptedIOException with the
            // message "timeout") is marked timedOut so callers can word the
            // failure as a slow connection rather than the server being down.
            val timedOut = e is SocketTimeoutException ||
                (e is InterruptedIOException && e.message == "timeout")
            ApiResult.Failure(ErrorKind.NO_CONNECTION, timedOut = timedOut)
        } catch (e: HttpException) {
            val kind = when (e.code()) {
                401 -> ErrorKind.UNAUTHORIZED
                403 -> ErrorKind.FORBIDDEN
                404 -> ErrorKind.NOT_FOUND
                409 -> ErrorKind.CONFLICT
                429 -> ErrorKind.TOO_MANY_ATTEMPTS
                400, 422 -> ErrorKind.VALIDATION
                in 500..599 -> ErrorKind.SERVER
                else -> ErrorKind.UNKNOWN
            }
            // Any other recovery action falls through and the 401 is returned as UNAUTHORIZED.
            if (kind == ErrorKind.UNAUTHORIZED) {
                when (sessionEnder.handleResponse(e.response(), allowRefresh)) {
                    // The whole block runs again through this method, so its result, including
                    // another 401, is mapped the same way.
                    RecoveryAction.RETRY -> return executeWithRetry(block = block, allowRefresh = true)
                    // Reported like a transport failure, with timedOut left false.
                    RecoveryAction.OFFLINE -> return ApiResult.Failure(ErrorKind.NO_CONNECTION)
                    else -> Unit
                }
            }
            // Pull the backend's short message and machine code out of the error
            // body for the server-worded kinds; other kinds stay generic.
            val (message, code) = if (kind in SERVER_WORDED) {
                val body: ErrorBody? = try {
                    // A null body gives null from Gson; malformed JSON is caught, so a bad body
                    // never fails the mapping, only drops message and code.
                    Gson().fromJson(e.response()?.errorBody()?.string(), ErrorBody::class.java)
                } catch (_: Exception) {
                    null
                }
                body?.message to body?.code
            } else {
                null to null
            }
            // The backend signals a missing age confirmation as a 409 conflict
            // coded AGE_NOT_CONFIRMED; mark the age gate as required.
            if (kind == ErrorKind.CONFLICT && code == "AGE_NOT_CONFIRMED") {
                // With no ageGate injected the code is still returned to the caller.
                ageGate?.markRequired()
            }
            ApiResult.Failure(error = kind, message = message, code = code)
        } catch (e: Exception) {
            // Anything else, e.g. an exception thrown inside block, becomes UNKNOWN with no
            // message.
            ApiResult.Failure(ErrorKind.UNKNOWN)
        }
    }

    suspend fun <T> runGuarded(block: suspend () -> T, allowRefresh: Boolean): ApiResult<T> =
        executeWithRetry(block, allowRefresh)

    suspend fun <T> execute(block: suspend () -> T, allowRefresh: Boolean): ApiResult<T> =
        executeWithRetry(block, allowRefresh)

    // Reads only the `message` and machine `code`; other fields in the body
    // are ignored.
    private data class ErrorBody(val message: String? = null, val code: String? = null)

    /**
     * isMembershipNeeded reads code on FORBIDDEN failures, so FORBIDDEN must stay in this set or
     * that check never matches.
     */
    private companion object {
        // Server-worded kinds whose backend body carries a `message`/`code` to show.
        val SERVER_WORDED = setOf(
            ErrorKind.CONFLICT,
            ErrorKind.TOO_MANY_ATTEMPTS,
            ErrorKind.FORBIDDEN,
        )
    }
}
