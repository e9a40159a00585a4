/*
 * Turns each connectivity update from the device state provider into a ConnectivityChanged event
 * on the session's queue.
 */
package com.calvara.app.feature.safewalk.session

import com.calvara.app.core.device.DeviceStateProvider
import com.calvara.app.feature.safewalk.session.SafeWalkSession.SessionEvent

internal suspend fun SafeWalkSession.connectivityCollector(
    connectivityMonitor: DeviceStateProvider,
) {
    // Suspends until this flow completes, enqueuing one event per emission in order.
    connectivityMonitor.observeConnectivity()
        .collect {
                connectivityOnline ->
            enqueue(SessionEvent.ConnectivityChanged(connectivityOnline))
        }
}
