/*
 * Delegates run directly to the manager's runRetryLoop.
 */
package com.calvara.app.feature.emergency.session

internal class SosRecorderSyncStarter(private val manager: EmergencySessionManager) {
    suspend fun run() {
        manager.runRetryLoop()
    }
}
