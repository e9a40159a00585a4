package com.calvara.app.core.network

/** True when this result is an unauthorized failure. */
val ApiResult<*>.isUnauthorized: Boolean
    get() = this is ApiResult.Failure && error == ErrorKind.UNAUTHORIZED

/**
 * The machine `code` the backend returns on a 403 when a feature needs an
 * active membership.
 */
const val MEMBERSHIP_NEEDED = "MEMBERSHIP_NEEDED"

/** True when the failure is the backend's "upgrade to continue" 403 (feature gate). */
val ApiResult.Failure?.isMembershipNeeded: Boolean
    get() = this != null && error == ErrorKind.FORBIDDEN && code == MEMBERSHIP_NEEDED

/** The checks above in call form, for callers that hold a result or failure. */
object ApiErrors {
    fun isUnauthorized(result: ApiResult<*>?): Boolean = result?.isUnauthorized == true

    fun isMembershipNeeded(result: ApiResult<*>?): Boolean = (result as? ApiResult.Failure).isMembershipNeeded

    fun isNetworkError(result: ApiResult<*>?): Boolean =
        result is ApiResult.Failure && result.error == ErrorKind.NO_CONNECTION

    fun endsSession(result: ApiResult<*>?): Boolean = isUnauthorized(result)
}
