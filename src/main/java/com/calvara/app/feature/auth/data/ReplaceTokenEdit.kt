/*
 * A DataStore edit that overwrites the stored session only when its current token equals the old
 * one, setting the boolean ref on success.
 */
package com.calvara.app.feature.auth.data

import androidx.datastore.preferences.core.MutablePreferences
import com.calvara.app.feature.auth.domain.AuthSession
import kotlin.jvm.internal.Ref

private class ReplaceTokenEdit(
    private val storage: DataStoreSessionStorage,
    private val oldToken: String?,
    private val replacement: AuthSession,
    private val replaced: Ref.BooleanRef,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // With oldToken null this also matches when no session is stored, because a missing
        // session yields a null token.
        if (storage.readSession(prefs)?.token == oldToken) {
            storage.writeSession(prefs, replacement)
            replaced.element = true
        }
    }
}
