package com.calvara.app.core.device

import android.content.Context
import android.net.ConnectivityManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Emits whether the device currently has a validated internet connection, and updates as it
 * changes. Emits false when no connectivity service is available.
 */
class AndroidConnectivityMonitor(context: Context) : DeviceStateProvider {
    /**
     * Uses the application context, so no activity is held. The manager is null when the service
     * is unavailable.
     */
    internal val connectivityManager: ConnectivityManager? =
        context.applicationContext.getSystemService(ConnectivityManager::class.java)

    /**
     * Each collection registers its own callback. distinctUntilChanged drops the repeat when the
     * first callback matches the initial state.
     */
    val isOnline: Flow<Boolean> =
        callbackFlow { IsOnlineFlowJob(this@AndroidConnectivityMonitor).run(this) }.distinctUntilChanged()

    override fun observe(): Flow<Boolean> = isOnline
}
