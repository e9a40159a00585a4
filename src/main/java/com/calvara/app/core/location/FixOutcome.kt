/*
 * Outcomes of a location fix request: a fix with its precision, or one of four failure cases.
 */
package com.calvara.app.core.location

/** Outcome of a location fix request. */
sealed interface FixOutcome {
    data class Got(
        val fix: LocationFix,
        val access: LocationPrecision,
    ) : FixOutcome

    data object NeedsPermission : FixOutcome
    data object NotFound : FixOutcome
    data object LocationOff : FixOutcome
    data object Unavailable : FixOutcome
}
