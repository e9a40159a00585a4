package com.calvara.app.core.device

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.ProducerScope

/**
 * Relays default-network callbacks into the producer as an online-state boolean
 * (online = INTERNET + VALIDATED); a lost network sends false.
 */
class NetworkStateCallback(
    private val producer: ProducerScope<Boolean>,
    private val monitor: AndroidConnectivityMonitor
) : ConnectivityManager.NetworkCallback() {

    /**
     * True reaches the flow only through this method, since onAvailable is not overridden.
     */
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        // trySend never suspends inside the system callback; if the channel is closed or full, the
        // value is dropped.
        producer.trySend(
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        )
    }

    override fun onLost(network: Network) {
        // A lost default network always reports offline, whatever its last capabilities were.
        producer.trySend(false)
    }
}
