/*
 * Runs each push API call through the client's retry helper with the same false second argument,
 * and maps settings to switches.
 */
package com.calvara.app.core.push

import com.calvara.app.core.network.ApiClient

class PushRepository internal constructor(
    internal val api: PushApi,
    private val calls: ApiClient
) {

    /**
     * Any null setting defaults to on except staff, which defaults to off.
     */
    internal fun PushSettingsDto.toPreferences(): PushSwitches = PushSwitches(
        replies      = replies      ?: true,
        plans        = plans        ?: true,
        planMessages = planMessages ?: true,
        people       = people       ?: true,
        staff        = staff        ?: false
    )

    suspend fun fetchSwitches() = calls.executeWithRetry({ switches() }, false)

    suspend fun updatePreferences(switches: PushSwitches) = calls.executeWithRetry({ change(switches) }, false)

    internal suspend fun register(token: String, appVersion: String) = calls.executeWithRetry({ registerWith(token, appVersion) }, false)

    /**
     * Unregistering goes through UnregisterCall, which reaches the API via this repository's
     * internal api field.
     */
    internal suspend fun unregister() = calls.executeWithRetry({ UnregisterCall(this)() }, false)
}
