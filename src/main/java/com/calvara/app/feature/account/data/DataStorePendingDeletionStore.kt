package com.calvara.app.feature.account.data

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import app.session.expiry.PendingDeletion
import app.session.expiry.PendingDeletionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException
import java.time.Instant

/**
 * [PendingDeletionStore] backed by Preferences DataStore. Holds the deferred deletion's account id
 * and due time under keys in the {@code account_preferences} file.
 */
class DataStorePendingDeletionStore(context: Context) : PendingDeletionStore {

    private val dataStore = context.applicationContext.accountDataStore

    override val pending: Flow<PendingDeletion?> =
        dataStore.data
            .catch { e ->
                // A read failure is treated as an empty store; anything else propagates.
                if (e !is IOException) throw e
                emit(emptyPreferences())
            }
            .map { prefs ->
                val id = prefs[KEY_USER_ID]
                val due = prefs[KEY_DUE_AT]
                // Both keys must be present. If only one is stored, no pending deletion is
                // reported.
                if (id != null && due != null) {
                    // dueAt is stored as epoch milliseconds, e.g. 1_000 reads back as
                    // 1970-01-01T00:00:01Z.
                    PendingDeletion(userId = id, dueAt = Instant.ofEpochMilli(due))
                } else {
                    null
                }
            }

    override suspend fun set(value: PendingDeletion) {
        // Both keys are written in one edit transaction, so readers never see only one of them.
        dataStore.edit { prefs ->
            prefs[KEY_USER_ID] = value.userId
            prefs[KEY_DUE_AT] = value.dueAt.toEpochMilli()
        }
    }

    /**
     * prefs.clear() empties every key in account_preferences, not only the two deletion keys.
     */
    override suspend fun clear(userId: Long?) {
        // Only wipe while the pending target still matches [userId], so a clear scoped to one
        // account can't clobber another account's schedule. A null [userId] is unconditional.
        dataStore.edit { prefs ->
            if (userId == null || prefs[KEY_USER_ID] == userId) prefs.clear()
        }
    }

    private companion object {
        /**
         * These strings are the persisted key names. Renaming them orphans values already stored
         * on the device.
         */
        val KEY_USER_ID: Preferences.Key<Long> = longPreferencesKey("pending_deletion_user_id")
        val KEY_DUE_AT: Preferences.Key<Long> = longPreferencesKey("pending_deletion_due_at")
    }
}
