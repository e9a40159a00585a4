/*
 * A DataStore edit that writes the given session into preferences without a token check, unlike
 * the replace and clear edits.
 */
package com.calvara.app.feature.auth.data

import androidx.datastore.preferences.core.MutablePreferences
import com.calvara.app.feature.auth.domain.AuthSession

internal class SaveSessionEdit(
    private val storage: DataStoreSessionStorage,
    private val session: AuthSession,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) = storage.writeSession(prefs, session)
}
