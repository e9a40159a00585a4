/*
 * Passes each value emitted by the session flow to an AuthStateCollector bound to the manager.
 */
package com.calvara.app.feature.emergency.session

import kotlinx.coroutines.flow.Flow

/** Следим за сессией. */
internal class SosRecorderSessionCollector(
    private val session: Flow<*>,
    private val manager: EmergencySessionManager,
) {
    suspend fun run() {
        session.collect(AuthStateCollector(manager))
    }
}
