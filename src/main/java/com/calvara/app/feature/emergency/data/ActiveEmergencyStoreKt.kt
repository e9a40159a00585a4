/*
 * Declares the app's Preferences DataStore for active-emergency state, backed by a file named
 * "active_emergency", as a top-level Context delegate.
 */
package com.calvara.app.feature.emergency.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.activeEmergencyDataStore: DataStore<Preferences> by preferencesDataStore(name = "active_emergency")
