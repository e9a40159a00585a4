/*
 * Routes one incoming push map: parse, drop repeats, broadcast on events, then ask the kind's
 * renderer for a decision and pass it to the tray with a night-suppress flag. Social pushes end
 * after the broadcast while the app is visible. A missing, throwing or slow renderer falls back to
 * the generic notification.
 */
package com.calvara.app.core.push

import java.time.LocalTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withTimeoutOrNull

class PushRouter(
    private val renderers: Map<PushType, @JvmSuppressWildcards PushEventTransform>,
    private val tray: PushSubscriptionManager,
    private val appVisible: () -> Boolean,
    private val quietAtNight: suspend () -> Boolean
) {

    private val now: () -> LocalTime = LocalTime::now

    private val timeoutMs = 8_000L

    /**
     * Guarded by synchronized(this); with a cap of 64, an id comes back as new once 64 newer ids
     * have pushed it out.
     */
    private val seen = ArrayDeque<String>()

    private val _events = MutableSharedFlow<PushPayload>(
        extraBufferCapacity = 16
    )

    val events: SharedFlow<PushPayload> = _events.asSharedFlow()

    suspend fun handle(data: Map<String, String>) {
        val payload = PushPayload.parse(data) ?: return

        // Drop events that were already handled; only the latest ids are remembered.
        synchronized(this) {
            if (payload.eventId in seen) return
            seen.addLast(payload.eventId)
            while (seen.size > MAX_REMEMBERED) seen.removeFirst()
        }

        // Never suspends: with no subscriber the payload is not kept, and when the 16-slot buffer
        // is full it is dropped.
        _events.tryEmit(payload)

        val visible = appVisible()
        if (payload.kind.isSocial && visible) return

        val quiet = quietAtNight()
        val suppress = PushPolicy.shouldSuppress(payload.kind, quiet, now())

        val renderer = renderers[payload.kind]
        val decision = if (renderer == null) {
            PushDecision.Generic
        } else {
            withTimeoutOrNull(timeoutMs) {
                runCatching { renderer.transform(payload) }.getOrDefault(PushDecision.Generic)
            } ?: PushDecision.Generic
        }

        when (decision) {
            is PushDecision.Show -> tray.dispatch(payload.kind, decision.notice, suppress)
            PushDecision.Generic -> tray.configure(payload.kind, suppress)
            PushDecision.Nothing -> Unit
        }
    }

    private companion object {
        private const val MAX_REMEMBERED = 64
    }
}
