/*
 * A DataStore edit that writes the refreshed session only when the stored one still holds the
 * spent refresh token and the same user id, setting the ref on success.
 */
package com.calvara.app.feature.auth.data

import androidx.datastore.preferences.core.MutablePreferences
import com.calvara.app.feature.auth.domain.AuthSession
import kotlin.jvm.internal.Ref

internal class ReplaceAfterRefreshEdit(
    private val storage: DataStoreSessionStorage,
    private val usedRefreshToken: String?,
    private val replacement: AuthSession,
    private val replaced: Ref.BooleanRef,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val current = storage.readSession(prefs) ?: return
        // Any other stored refresh token, including null against non-null, leaves the session as
        // it is.
        if (current.refreshToken != usedRefreshToken) return
        // Both users must be non-null here; a null user on either side throws.
        if (current.user!!.id != replacement.user!!.id) return
        storage.writeSession(prefs, replacement)
        replaced.element = true
    }
}
