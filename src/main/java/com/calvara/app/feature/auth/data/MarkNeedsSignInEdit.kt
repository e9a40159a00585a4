/*
 * Runs inside a DataStore edit and sets the needs-sign-in key only while the stored session still
 * carries the given token, or always when no token is given.
 */
package com.calvara.app.feature.auth.data

import androidx.datastore.preferences.core.MutablePreferences
import com.calvara.app.feature.auth.domain.AuthSession
import kotlin.jvm.internal.Ref

/** Flags the stored session as needing sign-in and hands back the flagged copy. */
internal class MarkNeedsSignInEdit(
    private val storage: DataStoreSessionStorage,
    private val token: String?,
    private val marked: Ref.ObjectRef<AuthSession?>,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val current = storage.readSession(prefs) ?: return
        if (token != null && current.token != token) return
        prefs[DataStoreSessionStorage.KEY_NEEDS_SIGN_IN] = true
        // The ref gets a copy built from the session read before the flag was written.
        marked.element = current.copy(needsSignIn = true)
    }
}
