/*
 * Streams fixes from the location provider into the emergency use case and mirrors each outcome in
 * the shared sharing state. It reads the provider's precision first. With none, it publishes that
 * and returns. Otherwise it resets the pending count and starts a watchdog job that each fix
 * cancels and relaunches. Uploaded results raise the upload generation and clear the pending
 * count. Queued and Skipped results wake the upload loop through the conflated signal channel.
 */
package com.calvara.app.feature.emergency.location

import com.calvara.app.core.location.LocationPrecision
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectLocations(
    s: EmergencyLocationSharing,
    emergencyStartedAt: Instant,
    uploadSignal: Channel<Unit>
) {
    val provider = s.locationProvider
    val precision = provider.precision()
    if (precision == LocationPrecision.NONE) {
        s.updateState(EmergencyLocationState(locationPrecision = LocationPrecision.NONE))
        return
    }
    s.updateState(
        EmergencyLocationState(
            locationPrecision = precision,
            pendingTransferCount = 0
        )
    )
    // The watchdog is launched in the receiver scope, so it is cancelled along with that scope.
    var watchdog = launch { s.watchdog.run() }
    provider.locationUpdates(10000L).collect { fix ->
        // Every fix restarts the watchdog.
        watchdog.cancel()
        watchdog = launch { s.watchdog.run() }
        when (
            val result = s.locationUseCase.invoke(
                CollectEmergencyLocationInput(
                    emergencyStartedAt = emergencyStartedAt,
                    fix = fix
                )
            )
        ) {
            is EmergencyLocationResult.Uploaded -> {
                s.uploadGeneration += 1
                s.updateState(
                    s.state.value.copy(
                        canStillUpdateLocation = true,
                        locationPrecision = result.precision,
                        lastUpdateAt = result.fix.recordedAt,
                        pendingTransferCount = 0
                    )
                )
            }

            is EmergencyLocationResult.Queued -> {
                // trySend never suspends, and on the conflated channel repeated signals merge into
                // one pending wake-up.
                uploadSignal.trySend(Unit)
                // The shown count adds one to result.pendingCount and is capped at 999, so a
                // pendingCount of 1200 shows 999.
                s.updateState(
                    s.state.value.copy(
                        canStillUpdateLocation = true,
                        locationPrecision = result.precision,
                        lastUpdateAt = result.fix.recordedAt,
                        pendingTransferCount = (result.pendingCount + 1).coerceAtMost(999)
                    )
                )
            }

            EmergencyLocationResult.Skipped -> {
                uploadSignal.trySend(Unit)
            }
        }
    }
    // Reached only if the location flow completes normally; on cancellation the scope cancels the
    // watchdog instead.
    watchdog.cancel()
}
