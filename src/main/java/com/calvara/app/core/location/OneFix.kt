package com.calvara.app.core.location

/**
 * The outcome of a single "get one location" request.
 */
sealed interface FixOutcome {

    /** A fix was obtained. */
    data class Got(val fix: LocationFix, val precision: LocationPrecision) : FixOutcome

    /** Location permission isn't granted. */
    data object NeedsPermission : FixOutcome

    /** Location is switched off in system settings. */
    data object LocationOff : FixOutcome

    /** No fix could be obtained. */
    data object NotFound : FixOutcome

    /** Location services are unavailable on the device. */
    data object ServiceUnavailable : FixOutcome
}

/**
 * Map a [FixResult] to a [FixOutcome] for the given [provider]:
 *
 *  - [FixResult.Unavailable] → its reason mapped 1:1 (permission denied,
 *    location disabled, no fix, or services unavailable).
 *  - [FixResult.Fix] → [FixOutcome.Got] carrying the provider's precision.
 */
fun oneFix(
    provider: LocationProvider,
    result: FixResult,
): FixOutcome {
    // Both whens are expressions with no else branch, so a new FixResult subtype or LocationError
    // value stops this compiling until it is mapped. Got takes precision from the provider when
    // this runs.
    return when (result) {
        is FixResult.Fix -> FixOutcome.Got(result.fix, provider.precision)
        is FixResult.Unavailable -> when (result.reason) {
            LocationError.PERMISSION_DENIED -> FixOutcome.NeedsPermission
            LocationError.LOCATION_DISABLED -> FixOutcome.LocationOff
            LocationError.NO_FIX -> FixOutcome.NotFound
            LocationError.SERVICES_UNAVAILABLE -> FixOutcome.ServiceUnavailable
        }
    }
}
