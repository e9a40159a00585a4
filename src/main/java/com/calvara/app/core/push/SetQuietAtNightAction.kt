/*
 * Wraps one boolean as a suspend edit run on mutable preferences.
 */
package com.calvara.app.core.push

import androidx.datastore.preferences.core.MutablePreferences

/** Stores the quiet-at-night setting. */
class SetQuietAtNightAction(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // Overwrites any value already stored under this key.
        prefs[PushPreferences.QUIET] = value
    }
}
