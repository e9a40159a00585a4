package com.calvara.app.core.network

/**
 * Typed outcome of a network call.
 *
 * Exhaustive `when` over this sealed type makes callers handle every failure mode.
 */
sealed interface ApiResult<out T> {
    /**
     * Holds whatever block returned, including null when T is nullable.
     */
    data class Success<T>(val data: T) : ApiResult<T>

    /**
     * Typed as ApiResult<Nothing>, so with out T one Failure value fits an ApiResult of any T.
     */
    data class Failure(
        val error: ErrorKind,
        /**
         * The backend's short, display-safe message from the error body.
         * Populated only for the server-worded kinds (conflict, too many
         * attempts, forbidden); null when the body carried none or the kind
         * isn't one of those.
         */
        val message: String? = null,
        /** The backend's machine code when present. */
        val code: String? = null,
        /**
         * True when this failure is a request that **timed out**, as opposed to
         * any other transport error. Lets callers word a slow round-trip
         * differently from "the server is unreachable" so the user isn't told
         * the server is down when their connection is merely slow.
         */
        val timedOut: Boolean = false,
    ) : ApiResult<Nothing>
}
