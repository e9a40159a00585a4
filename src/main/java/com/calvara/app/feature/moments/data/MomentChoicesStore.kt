package com.calvara.app.feature.moments.data

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/** The single home of the `moment_choices` DataStore prefs file. */
internal val Context.momentChoicesDataStore by preferencesDataStore(name = "moment_choices")
