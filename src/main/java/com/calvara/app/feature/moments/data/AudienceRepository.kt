/*
 * Saves the chosen MomentAudience as its enum name under a key built from the current user id, and
 * reads it back. With no current user, saving does nothing and reading returns null. Write errors
 * are swallowed.
 */
package com.calvara.app.feature.moments.data

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import moments.AudienceStore
import app.moments.MomentAudience

/**
 * Device-local audience default. The last audience the user picked is kept per user in the
 * `moment_choices` DataStore.
 */
internal class AudienceRepository(
    context: Context,
    private val currentUserId: suspend () -> Long?,
) : AudienceStore {

    private val dataStore = context.applicationContext.momentChoicesDataStore

    override suspend fun remember(audience: MomentAudience) {
        val id = currentUserId() ?: return
        runCatching {
            dataStore.edit { it[audienceKey(id)] = audience.name }
        }
    }

    override suspend fun last(): MomentAudience? {
        val id = currentUserId() ?: return null
        // A read error yields empty preferences, so a failed read looks the same as having no
        // stored choice.
        val stored = dataStore.data.catch { emit(emptyPreferences()) }.first()[audienceKey(id)] ?: return null
        // A stored name that matches no current enum entry gives null instead of throwing.
        return MomentAudience.entries.firstOrNull { it.name == stored }
    }

    suspend fun updateAudience(id: Long) {
        // Clears the choice stored for the given id, not the current user's, and ignores errors.
        runCatching { dataStore.edit { it.remove(audienceKey(id)) } }
    }

    private companion object {
        /**
         * For example, id 42 maps to the key "audience_42".
         */
        fun audienceKey(id: Long): Preferences.Key<String> = stringPreferencesKey("audience_$id")
    }
}
