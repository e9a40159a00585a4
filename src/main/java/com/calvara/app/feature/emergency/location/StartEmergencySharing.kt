/*
 * Runs the emergency loop in a scope that returns only after all its children end.
 */
package com.calvara.app.feature.emergency.location

import java.time.Instant
import kotlinx.coroutines.coroutineScope

internal suspend fun startEmergencySharing(s: EmergencyLocationSharing, emergencyStartedAt: Instant) {
    coroutineScope { runEmergencyLoop(s, emergencyStartedAt) }
}
