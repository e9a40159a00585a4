package com.calvara.app.core.push

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Registers this device with the IRL backend while a person is signed in, and forgets
 * the registration again once nobody is.
 */
class PushRegistration(
    private val tokens: PushStatusSource,
    private val register: suspend (String, String) -> ApiResult<Unit>,
    private val tray: PushSubscriptionManager,
    private val allowed: () -> Boolean
) {
    /**
     * Sent with every registration alongside the token.
     */
    private val appVersion = "1.0.0-pilot.2"
    private val lock = Mutex()
    private var knownToken: String? = null
    private var registered: Pair<String, String>? = null
    private var userId: Long? = null
    private var sessionId: String? = null

    /**
     * Each distinct session value triggers one sync. Switching to another user or signing out
     * clears the tray first; the first sign-in does not.
     */
    fun follow(scope: CoroutineScope, signIns: Flow<IrlSession?>) {
        scope.launch {
            signIns.distinctUntilChanged().collect { session ->
                val nextUserId = session?.userId
                if (userId != null && userId != nextUserId) {
                    tray.clear()
                }
                userId = nextUserId
                sessionId = session?.id
                sync()
            }
        }
    }

    /** Called when the messaging service issues a new token. */
    suspend fun updateToken(value: String?) {
        knownToken = value
        sync()
    }

    /** Align the backend with the current sign in state. Safe to call at any time. */
    suspend fun sync() = lock.withLock {
        val session = sessionId
        // Settings are read only while signed in, allowed and enabled, and only when no token is
        // cached yet.
        val token = if (session == null || !allowed() || !tokens.isEnabled) {
            knownToken
        } else {
            knownToken ?: tokens.readSettings().also { knownToken = it }
        }

        val enabled = tokens.isEnabled
        val isAllowed = allowed()
        val current = registered
        // Register only when the pair of session and token differs from what was registered last.
        val action = when {
            // With push disabled nothing changes here, not even on sign-out.
            !enabled -> PushPolicy.DeviceAction.NOTHING
            session == null ->
                if (current != null) PushPolicy.DeviceAction.FORGET else PushPolicy.DeviceAction.NOTHING
            isAllowed && token != null ->
                if (current == session to token) PushPolicy.DeviceAction.NOTHING
                else PushPolicy.DeviceAction.REGISTER
            else -> PushPolicy.DeviceAction.NOTHING
        }

        when (action) {
            PushPolicy.DeviceAction.REGISTER -> {
                val result = register(token!!, appVersion)
                // Remembered only on success, so a failed call is tried again on the next sync.
                if (result is ApiResult.Success) {
                    registered = session!! to token
                }
                Unit
            }
            PushPolicy.DeviceAction.FORGET -> {
                registered = null
                // Cleared so the next sign-in reads the token anew.
                knownToken = null
                tray.clear()
                // A failed write is ignored; local state stays forgotten.
                runCatching { tokens.writeSettings() }
            }
            PushPolicy.DeviceAction.NOTHING -> Unit
        }
    }
}
