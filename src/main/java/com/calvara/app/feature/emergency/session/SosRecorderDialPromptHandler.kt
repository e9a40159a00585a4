/*
 * Hands the marked emergency record to the manager's store through saveEvent each time run is
 * called.
 */
package com.calvara.app.feature.emergency.session

import com.calvara.app.feature.emergency.domain.ActiveEmergencyRecord

internal class SosRecorderDialPromptHandler(
    private val manager: EmergencySessionManager,
    private val marked: ActiveEmergencyRecord,
) {
    suspend fun run() {
        manager.store.saveEvent(marked)
    }
}
