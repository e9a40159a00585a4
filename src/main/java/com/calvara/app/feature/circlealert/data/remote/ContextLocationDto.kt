package com.calvara.app.feature.circlealert.data.remote

/**
 * Data class equality still compares coordinates, even though toString hides them.
 */
data class ContextLocationDto(
    val latitude: Double,
    val longitude: Double,
    val accuracyMeters: Double?,
    val recordedAt: String,
    val mapLink: String?
) {
    // Leaves coordinates and map link out of the string form.
    override fun toString(): String = "ContextLocationDto(location=<redacted>, recordedAt=$recordedAt)"
}
