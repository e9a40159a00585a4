package com.calvara.app.core.push

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

// DataStore holding the push preferences.
internal val Context.pushDataStore by preferencesDataStore(name = "push_preferences")
