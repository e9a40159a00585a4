/*
 * Feeds each connectivity value from isOnline to an ActiveFlagCollector bound to the manager.
 */
package com.calvara.app.feature.emergency.session

import kotlinx.coroutines.flow.Flow

/** Следим за тем, есть ли связь. */
internal class SosRecorderOnlineCollector(
    private val isOnline: Flow<Boolean>,
    private val manager: EmergencySessionManager,
) {
    suspend fun run() {
        // collect suspends until isOnline completes or the coroutine is cancelled.
        isOnline.collect(ActiveFlagCollector(manager))
    }
}
