/*
 * Passes the shared signal channel to the sharing object's upload loop.
 */
package com.calvara.app.feature.emergency.location

import kotlinx.coroutines.channels.Channel

internal suspend fun runSignalHandler(s: EmergencyLocationSharing, uploadSignal: Channel<Unit>) {
    s.uploadLoop(uploadSignal)
}
