/*
 * Gives Context one shared preferences DataStore named session_preferences, created lazily by the
 * delegate.
 */
package com.calvara.app.feature.auth.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.sessionDataStore: DataStore<Preferences> by preferencesDataStore("session_preferences")
