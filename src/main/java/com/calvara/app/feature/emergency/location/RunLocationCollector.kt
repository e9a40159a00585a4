/*
 * Runs collectLocations in its own coroutineScope, so the call returns only after the collector
 * and its watchdog finish.
 */
package com.calvara.app.feature.emergency.location

import java.time.Instant
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope

internal suspend fun runLocationCollector(
    s: EmergencyLocationSharing,
    emergencyStartedAt: Instant,
    uploadSignal: Channel<Unit>
) {
    coroutineScope { collectLocations(s, emergencyStartedAt, uploadSignal) }
}
