package com.calvara.app.feature.emergency.session

/** Ждёт сигнала о том, что есть что отправить. */
internal class SosRecorderSyncLoop(private val manager: EmergencySessionManager) {
    suspend fun run() {
        // Suspends until a signal arrives; each call consumes exactly one signal.
        manager.signal.receive()
    }
}
