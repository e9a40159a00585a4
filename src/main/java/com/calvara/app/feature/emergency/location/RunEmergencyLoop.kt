/*
 * Sets up the emergency session. A conflated channel is shared through s.uploadSignal. A
 * connectivity watcher and the upload loop run as siblings. A location collector runs for each
 * restarts emission.
 */
package com.calvara.app.feature.emergency.location

import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.runEmergencyLoop(s: EmergencyLocationSharing, emergencyStartedAt: Instant) {
    val uploadSignal = Channel<Unit>(Channel.CONFLATED)
    s.uploadSignal = uploadSignal
    launch { runSignalCollector(s, uploadSignal) }
    launch { runSignalHandler(s, uploadSignal) }
    // collectLatest cancels the running collector before starting the next one.
    s.restarts.collectLatest { runLocationCollector(s, emergencyStartedAt, uploadSignal) }
}
