package com.calvara.app.feature.emergency.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private const val ALERT_POLL_INTERVAL_MS = 5_000L

/** Polls server alerts right away and then every [ALERT_POLL_INTERVAL_MS] until the scope is cancelled. */
internal fun alertPolling(viewModel: EmergencyViewModel): suspend CoroutineScope.() -> Unit = {
    while (true) {
        // Fetch before waiting so the first poll runs at once; cancelling the scope stops the loop
        // at the delay.
        viewModel.pollServerAlerts()
        delay(ALERT_POLL_INTERVAL_MS)
    }
}
