package com.calvara.app.core.push

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Holds no state; each call wraps the flow and emits once per upstream value.
 */
class UnsafeFlowFilter {

    // Maps stored preferences to the quiet-at-night flag; an unset flag reads as false.
    fun filter(upstream: Flow<Preferences>): Flow<Boolean> =
        upstream.map { it[PushPreferences.QUIET] ?: false }
}
