package com.calvara.app.core.device

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Body of the isOnline callbackFlow: sends the current state, registers the
 * default-network callback and unregisters it when the flow closes. Without a connectivity service it sends false and closes.
 */
class IsOnlineFlowJob(
    private val monitor: AndroidConnectivityMonitor
) {

    suspend fun run(producer: ProducerScope<Boolean>) {
        val connectivityManager = monitor.connectivityManager
        if (connectivityManager == null) {
            producer.trySend(false)
            // Closing normally ends the flow after its single false.
            producer.close(null)
            return
        }
        val activeNetwork = connectivityManager.activeNetwork
        val activeCaps = activeNetwork?.let(connectivityManager::getNetworkCapabilities)
        // The current state goes out before registration, so collectors get a value even if no
        // callback ever fires.
        producer.trySend(activeNetwork != null && activeCaps != null && activeCaps.hasCapability(12) && activeCaps.hasCapability(16))
        val callback = NetworkStateCallback(producer, monitor)
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Suspends until the flow closes, then unregisters the callback so it is not leaked.
        producer.awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
