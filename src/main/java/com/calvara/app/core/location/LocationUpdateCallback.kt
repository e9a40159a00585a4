/*
 * Forwards fused-location callbacks into the updates flow's producer channel: locations are
 * filtered by age and converted by the provider, and a loss of availability becomes an Unavailable
 * result. trySend never suspends, so values are dropped if the channel can't take them.
 */
package com.calvara.app.core.location

import android.os.SystemClock
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.channels.ProducerScope

/**
 * `LocationCallback` that forwards fresh fixes and availability changes to the
 * `callbackFlow` [scope] of [FusedLocationProvider.updatesFlow].
 */
internal class LocationUpdateCallback(
    private val maxFixAgeMillis: Long?,
    private val provider: FusedLocationProvider,
    private val scope: ProducerScope<FixResult>,
) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        // Drop samples older than the caller's max-age cap, if one is set.
        result.locations
            .filter { location ->
                if (maxFixAgeMillis == null) {
                    true
                } else {
                    // Uses the monotonic clock; a fix stamped at 3_000_000_000 ns, read at
                    // 5_500_000_000 ns, is 2500 ms old.
                    val ageMillis = if (location.elapsedRealtimeNanos > 0L) {
                        (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000
                    } else {
                        // A location without a realtime stamp counts as fresh and always passes.
                        0L
                    }
                    // Inclusive: a fix exactly at the cap is kept.
                    ageMillis <= maxFixAgeMillis
                }
            }
            .forEach { location -> scope.trySend(FixResult.Fix(provider.toLocationFix(location))) }
    }

    override fun onLocationAvailability(availability: LocationAvailability) {
        // When availability returns, nothing is sent.
        if (!availability.isLocationAvailable) {
            // If the provider still reports location enabled, the loss means no fix; otherwise the
            // setting is off.
            val reason = if (provider.isAvailable) LocationError.NO_FIX else LocationError.LOCATION_DISABLED
            scope.trySend(FixResult.Unavailable(reason))
        }
    }
}
