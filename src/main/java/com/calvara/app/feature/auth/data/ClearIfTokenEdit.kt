/*
 * A DataStore edit that wipes every stored preference for the current session and reports the
 * removed session through the shared ref.
 */
package com.calvara.app.feature.auth.data

import androidx.datastore.preferences.core.MutablePreferences
import com.calvara.app.feature.auth.domain.AuthSession
import kotlin.jvm.internal.Ref

internal class ClearIfTokenEdit(
    private val storage: DataStoreSessionStorage,
    private val token: String?,
    private val cleared: Ref.ObjectRef<AuthSession?>,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val current = storage.readSession(prefs) ?: return
        // A null token clears whatever session is stored; a different stored token leaves
        // everything untouched and the ref unset.
        if (token == null || current.token == token) {
            cleared.element = current
            prefs.clear()
        }
    }
}
