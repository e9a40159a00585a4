package com.calvara.app.feature.moments.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.moments.MomentAudience
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/** Remembers per user the audience last chosen for a moment. */
class AudienceRepository(
    internal val appPreferences: DataStore<Preferences>,
) {
    /**
     * One key per user, so remembered audiences never mix between accounts on one device.
     */
    internal fun audienceKey(userId: Long): Preferences.Key<String> =
        stringPreferencesKey("moment_audience_$userId")

    /** The audience last remembered for [userId]; an unreadable preferences file reads as empty. */
    suspend fun last(userId: Long): MomentAudience? {
        // Only IOException is swallowed; other errors still reach the caller.
        val saved = appPreferences.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .first()
        // Matched by name, so NUDGE or any unknown stored string reads as null.
        return when (saved[audienceKey(userId)]) {
            MomentAudience.STRANGERS.name -> MomentAudience.STRANGERS
            MomentAudience.FRIENDS.name -> MomentAudience.FRIENDS
            else -> null
        }
    }

    /** Remembers an audience. [MomentAudience.NUDGE] is never a choice and is ignored. */
    suspend fun remember(userId: Long, audience: MomentAudience) {
        if (audience == MomentAudience.NUDGE) return
        // A failed write is dropped; the choice is simply not remembered.
        runCatching { appPreferences.edit { prefs -> prefs[audienceKey(userId)] = audience.name } }
    }
}
