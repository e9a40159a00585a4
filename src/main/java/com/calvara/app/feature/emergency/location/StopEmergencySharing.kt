/*
 * Sends each leftover batch to the repository under emergencyId, one after another. An empty list
 * uploads nothing.
 */
package com.calvara.app.feature.emergency.location

import com.calvara.app.feature.emergency.domain.EmergencyLocationPoint

internal suspend fun stopEmergencySharing(s: EmergencyLocationSharing, leftovers: List<List<EmergencyLocationPoint>>, emergencyId: Long) {
    val remaining = leftovers.toMutableList()
    remaining.forEach { s.locationRepository.uploadBatch(emergencyId, it) }
}
