/*
 * Result of a fix attempt: either a fix or an error reason.
 */
package com.calvara.app.core.location

sealed interface FixResult {
    data class Fix(val fix: LocationFix) : FixResult
    data class Unavailable(val reason: LocationError) : FixResult
}
