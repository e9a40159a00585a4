package com.calvara.app.core.push

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Holds no state; each call wraps the flow and emits once per upstream value.
 */
class UnsafeFlowFilter {

    // Maps stored preferences to the flag; an unset flag reads as true.
    fun filter(upstream: Flow<Preferences>): Flow<Boolean> =
        upstream.map { it[showContentKey] ?: true }
}
