package com.calvara.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class PushRegistrationCollector(
    private val scope: CoroutineScope,
    private val container: AppContainer,
) : FlowCollector<Boolean> {
    /**
     * The emitted flag is never read. Every emission re-registers push and resyncs notification
     * channels.
     */
    override suspend fun emit(value: Boolean) = onPushStateChanged(value)

    suspend fun onPushStateChanged(allowed: Boolean) {
        // Each step runs even if the previous one failed; failures are ignored.
        runCatching { container.pushRegistrar.register() }
        runCatching { container.syncNotificationChannels() }
    }
}
