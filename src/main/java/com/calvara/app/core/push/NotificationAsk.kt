package com.calvara.app.core.push

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Turns reasons to ask for notification permission into something the interface can observe.
 *
 * A request is offered only when the platform asks for the permission at runtime, push is
 * configured, the permission is not granted yet and any earlier snooze has run out.
 */
class NotificationAsk(
    private val scope: CoroutineScope,
    private val preferences: PushPreferences,
    private val configured: () -> Boolean,
    private val runtimePermission: () -> Boolean,
    private val granted: () -> Boolean,
    private val nowMs: () -> Long = System::currentTimeMillis
) {
    /**
     * One buffer slot lets tryEmit succeed while the collector is busy. Further requests are
     * dropped, and with no collector nothing is kept.
     */
    private val _requests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val requests: SharedFlow<Unit> = _requests.asSharedFlow()

    fun offer() {
        scope.launch {
            if (
                !shouldAskForPermission(
                    platformRequests = runtimePermission(),
                    configured = configured(),
                    granted = granted(),
                    now = nowMs(),
                    askAgainAfterMs = preferences.readAskAgainAfterMs()
                )
            ) {
                return@launch
            }
            _requests.tryEmit(Unit)
        }
    }

    /** The person has been asked. A second question waits. */
    fun notNow() {
        // Stores a snooze from the current time, which offer checks next time.
        scope.launch { preferences.notNow(nowMs()) }
    }

    companion object {
        /**
         * The snooze ends exactly at askAgainAfterMs: with it at 5000, now 4999 gives false and
         * 5000 gives true.
         */
        fun shouldAskForPermission(
            platformRequests: Boolean,
            configured: Boolean,
            granted: Boolean,
            now: Long,
            askAgainAfterMs: Long
        ): Boolean = platformRequests && configured && !granted && now >= askAgainAfterMs
    }
}
