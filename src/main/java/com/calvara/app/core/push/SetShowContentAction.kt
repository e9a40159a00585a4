/*
 * Wraps one boolean as a suspend edit run on mutable preferences.
 */
package com.calvara.app.core.push

import androidx.datastore.preferences.core.MutablePreferences

/** Stores whether notification content is shown. */
class SetShowContentAction(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // PreferenceFlowMapper reads this key back and treats an unset value as false.
        prefs[PushPreferences.SHOW_CONTENT] = value
    }
}
