package com.calvara.app.core.location

import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Body for [FusedLocationProvider.updatesFlow]: emits [FixResult]s from a live
 * `requestLocationUpdates` subscription until the collector stops.
 *
 * Missing services or a missing permission emit the matching [LocationError]
 * and close the flow; a disabled location setting is reported, but the
 * subscription is still made.
 */
internal suspend fun ProducerScope<FixResult>.updatesFlowBlock(
    provider: FusedLocationProvider,
    intervalMillis: Long,
    maxFixAgeMillis: Long?,
) {
    // Services must be available and permission granted.
    if (!provider.isServicesAvailable()) {
        trySend(FixResult.Unavailable(LocationError.SERVICES_UNAVAILABLE))
        // Closing before return is needed: a callbackFlow body that returns with the channel still
        // open throws IllegalStateException.
        close()
        return
    }
    // Read once, so the permission check and the priority choice below agree.
    val precision = provider.precision
    if (precision == LocationPrecision.NONE) {
        trySend(FixResult.Unavailable(LocationError.PERMISSION_DENIED))
        close()
        return
    }
    if (!provider.isAvailable) {
        // Location disabled: emit the reason but keep listening in case it
        // comes back.
        trySend(FixResult.Unavailable(LocationError.LOCATION_DISABLED))
    }

    // `PRIORITY_HIGH_ACCURACY` for a precise grant, `PRIORITY_BALANCED_POWER_ACCURACY`
    // otherwise.
    val priority = if (precision == LocationPrecision.PRECISE)
        Priority.PRIORITY_HIGH_ACCURACY
    else
        Priority.PRIORITY_BALANCED_POWER_ACCURACY

    // The fastest interval is half the requested one, e.g. 10000 ms allows updates every 5000 ms
    // when fixes come sooner.
    val locationRequest = LocationRequest.Builder(priority, intervalMillis)
        .setMinUpdateIntervalMillis(intervalMillis / 2)
        .build()

    // This same instance must reach removeLocationUpdates on close, or the subscription is never
    // removed.
    val callback = LocationUpdateCallback(maxFixAgeMillis, provider, this)

    // A permission revoked between the check and the subscribe throws here:
    // report PERMISSION_DENIED and close the flow.
    try {
        // Asynchronous failures only reach the failure listener; they do not close the flow.
        FusedLocationProvider.clientOf(provider)
            .requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
            .addOnFailureListener { provider.safeError("fused.updatesFlow", it) }
    } catch (_: SecurityException) {
        trySend(FixResult.Unavailable(LocationError.PERMISSION_DENIED))
        // awaitClose below returns at once on a closed channel but still runs its block, removing
        // the callback.
        close()
    }

    // Remove updates when the collector stops.
    awaitClose { FusedLocationProvider.clientOf(provider).removeLocationUpdates(callback) }
}
