package com.calvara.app.feature.account.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The on-device preference store kept in the account_preferences file. */
val Context.accountDataStore: DataStore<Preferences> by preferencesDataStore(name = "account_preferences")
