/*
 * Declares one Preferences DataStore file for onboarding state on Context.
 */
package com.calvara.app.feature.onboarding.data

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.onboardingDataStore by preferencesDataStore(name = "onboarding_preferences")
