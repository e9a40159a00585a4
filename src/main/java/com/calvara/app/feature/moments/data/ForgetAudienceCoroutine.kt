package com.calvara.app.feature.moments.data

import androidx.datastore.preferences.core.edit

/** Forgets the audience remembered for [userId]; a failed write is ignored. */
suspend fun AudienceRepository.forget(userId: Long) {
    // Removes only this user's key; other users' audiences stay.
    runCatching { appPreferences.edit { prefs -> prefs.remove(audienceKey(userId)) } }
}
