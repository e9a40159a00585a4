/*
 * Feeds each location-sharing state to a LocationStateCollector bound to the view model.
 */
package com.calvara.app.feature.emergency.ui

class RecorderStateObserver(private val viewModel: EmergencyViewModel) {
    suspend fun observe() {
        viewModel.locationSharing.state.collect(LocationStateCollector(viewModel))
    }
}
