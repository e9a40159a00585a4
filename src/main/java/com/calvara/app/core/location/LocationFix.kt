package com.calvara.app.core.location

import java.time.Instant

/**
 * A single location reading. [accuracyMeters] is null when no accuracy is known.
 */
data class LocationFix(
    val latitude: Double,
    val longitude: Double,
    val accuracyMeters: Float?,
    val source: LocationSource,
    val recordedAt: Instant,
) {
    /** Never log coordinates at runtime. */
    override fun toString(): String =
        "LocationFix(location=<redacted>, source=$source, recordedAt=$recordedAt)"
}
