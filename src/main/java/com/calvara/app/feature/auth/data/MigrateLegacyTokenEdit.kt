package com.calvara.app.feature.auth.data

import androidx.datastore.preferences.core.MutablePreferences

/** Moves a legacy plain-text token into sealed storage, or into memory when sealing fails. */
private class MigrateLegacyTokenEdit(
    private val storage: DataStoreSessionStorage,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val legacy = prefs[DataStoreSessionStorage.keyLegacyPlainToken] ?: return
        // The legacy key is removed before any check, so an empty or superseded legacy token is
        // dropped too.
        prefs.remove(DataStoreSessionStorage.keyLegacyPlainToken)
        if (legacy.isEmpty()) return
        // A token already sealed or held in memory wins, and the legacy copy is discarded.
        if (prefs[DataStoreSessionStorage.keyTokenSealed] != null || prefs[DataStoreSessionStorage.keyTokenMemoryGen] != null) return
        val sealed = storage.seal(legacy)
        if (sealed != null) {
            prefs[DataStoreSessionStorage.keyTokenSealed] = sealed
            storage.assignOpenedToken(DataStoreSessionStorage.OpenedToken(sealed, legacy))
        } else {
            val refresh = prefs[DataStoreSessionStorage.keyRefreshSealed]?.let { storage.unseal(it) }
            storage.storeInMemoryOnly(prefs, legacy, refresh)
        }
    }
}
