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
