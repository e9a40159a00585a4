/*
 * Keeps one boolean, whether onboarding has been completed, in the onboarding Preferences
 * DataStore and exposes it as a flow. The flow yields false until markOnboardingCompleted writes
 * true, and no code here sets it back to false.
 */
package com.calvara.app.feature.onboarding.data

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import onboarding.OnboardingRepository
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class DataStoreOnboardingRepository(
    context: Context,
) : OnboardingRepository {
    /**
     * The application context is used so the store is not tied to whichever activity or fragment
     * context was passed in.
     */
    private val dataStore = context.applicationContext.onboardingDataStore

    /**
     * A missing key maps to false, so a fresh install reports not completed, and so does a read
     * that ends in empty preferences.
     */
    override val isOnboardingCompleted: Flow<Boolean> = dataStore.data
        .catch { throwable ->
            // Unreadable storage is treated as empty preferences; other failures propagate.
            if (throwable is IOException) {
                emit(emptyPreferences())
            } else {
                throw throwable
            }
        }
        .map { preferences ->
            preferences[KEY_ONBOARDING_COMPLETED] ?: false
        }

    override suspend fun markOnboardingCompleted() {
        // Calling this again just rewrites true.
        dataStore.edit { preferences ->
            preferences[KEY_ONBOARDING_COMPLETED] = true
        }
    }

    private companion object {
        /**
         * The key name must stay the same, or a completion flag that was already stored would no
         * longer be found.
         */
        val KEY_ONBOARDING_COMPLETED = booleanPreferencesKey(name = "onboarding_completed")
    }
}
