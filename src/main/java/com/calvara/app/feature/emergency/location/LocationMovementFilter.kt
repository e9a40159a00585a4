/*
 * Decides whether a new fix is worth uploading, checking time first and distance second. A fix
 * recorded more than five minutes before the emergency began is dropped. The first fix is kept. A
 * fix not newer than the previous one is dropped. A gap of 60 seconds or more forces an upload.
 */
package com.calvara.app.feature.emergency.location

import com.calvara.app.core.location.LocationFix
import java.time.Duration
import java.time.Instant
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

class LocationMovementFilter {
    private val minDistanceMeters = 15.0
    private val maxSilence: Duration = Duration.ofSeconds(60)
    private val clockTolerance: Duration = Duration.ofMinutes(5)

    fun shouldUpload(
        previous: LocationFix?,
        candidate: LocationFix,
        emergencyStartedAt: Instant
    ): Boolean {
        if (candidate.recordedAt.isBefore(emergencyStartedAt.minus(clockTolerance))) return false
        if (previous == null) return true
        if (!candidate.recordedAt.isAfter(previous.recordedAt)) return false
        // A gap of exactly 60 s already counts, so such a fix passes regardless of distance.
        if (Duration.between(previous.recordedAt, candidate.recordedAt) >= maxSilence) return true
        // Movement inside the fix's accuracy radius is treated as noise.
        val threshold = maxOf(minDistanceMeters, candidate.accuracyMeters?.toDouble() ?: 0.0)
        // Haversine distance between the two fixes.
        val previousLatitude = previous.latitude
        val previousLongitude = previous.longitude
        val candidateLatitude = candidate.latitude
        val candidateLongitude = candidate.longitude
        // The threshold above is 40 m for a fix with 40 m accuracy, and 15 m when accuracy is null
        // or below 15.
        val halfLatitudeDelta = Math.toRadians(candidateLatitude - previousLatitude) / 2
        val halfLongitudeDelta = Math.toRadians(candidateLongitude - previousLongitude) / 2
        val latitudeTerm = sin(halfLatitudeDelta) * sin(halfLatitudeDelta)
        val cosProduct = cos(Math.toRadians(candidateLatitude)) * cos(Math.toRadians(previousLatitude))
        // Multiplying by the diameter gives 2R·asin(√a). min keeps rounding above 1 from giving
        // asin an out-of-range argument.
        val longitudeTerm = sin(halfLongitudeDelta) * (sin(halfLongitudeDelta) * cosProduct)
        // 1.2742E7 is the Earth's diameter in metres.
        return asin(min(1.0, sqrt(longitudeTerm + latitudeTerm))) * 1.2742E7 >= threshold
    }
}
