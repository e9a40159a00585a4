/*
 * A one-shot DataStore edit that drains the legacy plain-text token key. The token is kept only
 * when no newer token exists.
 */
package com.calvara.app.feature.auth.data

import androidx.datastore.preferences.core.MutablePreferences

/** Moves a legacy plain-text token into sealed storage, or into memory when sealing fails. */
internal class MigrateLegacyTokenEdit(
    private val storage: DataStoreSessionStorage,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val legacy = prefs[DataStoreSessionStorage.KEY_LEGACY_PLAIN_TOKEN] ?: return
        // The key is removed before any check, so the plain-text value leaves storage even when it
        // is empty or superseded.
        prefs.remove(DataStoreSessionStorage.KEY_LEGACY_PLAIN_TOKEN)
        if (legacy.isEmpty()) return
        // A sealed or in-memory token that is already present wins, and the legacy value is simply
        // dropped.
        if (prefs[DataStoreSessionStorage.KEY_TOKEN_SEALED] != null || prefs[DataStoreSessionStorage.KEY_TOKEN_MEMORY_GEN] != null) return
        val sealed = storage.seal(legacy)
        if (sealed != null) {
            prefs[DataStoreSessionStorage.KEY_TOKEN_SEALED] = sealed
            storage.openedToken = DataStoreSessionStorage.OpenedToken(sealed, legacy)
        } else {
            // The refresh token is unsealed from its stored form, so the in-memory fallback gets
            // both tokens together.
            val refresh = prefs[DataStoreSessionStorage.KEY_REFRESH_SEALED]?.let { storage.unseal(it) }
            storage.storeInMemoryOnly(prefs, legacy, refresh)
        }
    }
}
