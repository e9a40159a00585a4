package com.calvara.app.core.push

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Passes on whether notification content is shown; an unset value reads as `false`. */
class PreferenceFlowMapper(
    private val delegate: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Runs on every preferences change, so the same value can be emitted repeatedly.
        delegate.emit(value[PushPreferences.SHOW_CONTENT] ?: false)
    }
}
