/*
 * Watches connectivity and wakes the upload loop whenever it becomes available. Once any
 * availability is seen, canStillUpdateLocation latches to true.
 */
package com.calvara.app.feature.emergency.location

import kotlinx.coroutines.channels.Channel

internal suspend fun runSignalCollector(s: EmergencyLocationSharing, uploadSignal: Channel<Unit>) {
    s.connectivityMonitor
        .availability()
        .collect { available ->
            if (available) {
                uploadSignal.trySend(Unit)
            }
            // Going offline never clears the flag, because it is ORed with its current value.
            s.updateState(
                s.state.value.copy(
                    canStillUpdateLocation = s.state.value.canStillUpdateLocation || available
                )
            )
        }
}
