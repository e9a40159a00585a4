/*
 * Passes every SOS recorder state to the view model's onRecorderChanged, suspending while it
 * collects.
 */
package com.calvara.app.feature.emergency.ui

internal class RecorderChangeCollector(private val viewModel: EmergencyViewModel) {
    suspend fun observe() {
        viewModel.sos.state.collect { recorderState ->
            viewModel.onRecorderChanged(recorderState)
        }
    }
}
