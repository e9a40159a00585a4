/*
 * Reads the current push switches from the API as preferences.
 */
package com.calvara.app.core.push

internal suspend fun PushRepository.switches(): PushSwitches {
    return api.settings().toPreferences()
}
