/*
 * Declares one Preferences DataStore file named circle_alerts, exposed on every Context through
 * the preferencesDataStore delegate.
 */
package com.calvara.app.feature.circlealert.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.circleAlertDataStore: DataStore<Preferences> by preferencesDataStore(name = "circle_alerts")
