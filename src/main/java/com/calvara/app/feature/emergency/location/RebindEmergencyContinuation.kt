/*
 * Uploads each leftover batch under serverId, one suspending call at a time, in list order.
 */
package com.calvara.app.feature.emergency.location

import com.calvara.app.feature.emergency.domain.EmergencyLocationPoint

internal suspend fun rebindEmergency(s: EmergencyLocationSharing, leftovers: List<List<EmergencyLocationPoint>>, serverId: Long) {
    val remaining = leftovers.toMutableList()
    remaining.forEach { s.locationRepository.uploadBatch(serverId, it) }
}
