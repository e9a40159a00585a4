package com.calvara.app.feature.emergency.session

/**
 * Загружает брошенную запись и моментальные вызовы, которые ещё не дошли
 * до сервера.
 */
internal class SosRecorderLoadJob(private val manager: EmergencySessionManager) {
    /**
     * State is published before loaded completes, so waiters see the restored record; the signal
     * then wakes sending.
     */
    suspend fun run() {
        val saved = manager.store.observeActive()
        val pending = manager.store.peekCompletedEndings()
        manager.mutableState.value = SosRecorderState(loaded = true, current = saved, unsent = pending)
        manager.loaded.complete(Unit)
        manager.signal.trySend(Unit)
    }
}
