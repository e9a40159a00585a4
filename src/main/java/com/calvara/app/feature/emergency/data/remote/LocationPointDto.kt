/*
 * Flattens a domain EmergencyLocationPoint into one outgoing point, copying the fix coordinates,
 * accuracy and battery level, sending the fix source as its enum name and the recorded instant as
 * its ISO-8601 string.
 */
package com.calvara.app.feature.emergency.data.remote

import com.calvara.app.feature.emergency.domain.EmergencyLocationPoint

/**
 * One outgoing location point. Its `toString` redacts the coordinates.
 */
data class LocationPointDto(
    val latitude: Double,
    val longitude: Double,
    val accuracyMeters: Float?,
    val source: String,
    val batteryPercent: Int?,
    val recordedAt: String, // ISO-8601
) {
    override fun toString(): String = "LocationPointDto(location=<redacted>, recordedAt=$recordedAt)"

    companion object {
        /**
         * Because the source is sent by enum name, renaming a source constant changes the value
         * the backend receives.
         */
        fun from(point: EmergencyLocationPoint): LocationPointDto = LocationPointDto(
            latitude = point.fix.latitude,
            longitude = point.fix.longitude,
            accuracyMeters = point.fix.accuracyMeters,
            source = point.fix.source.name,
            batteryPercent = point.batteryPercent,
            recordedAt = point.fix.recordedAt.toString(),
        )
    }
}
