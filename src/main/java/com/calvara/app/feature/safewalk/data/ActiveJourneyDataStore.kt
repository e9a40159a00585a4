/*
 * Declares the single preferences DataStore, named active_journey, that holds the active journey.
 */
package com.calvara.app.feature.safewalk.data

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.activeJourneyDataStore by preferencesDataStore(name = "active_journey")
