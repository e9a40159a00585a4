/*
 * Suspending wrapper that reruns the view model's emergency start.
 */
package com.calvara.app.feature.emergency.ui

internal class RetryStartCoroutine(private val viewModel: EmergencyViewModel) {
    suspend operator fun invoke() {
        viewModel.startEmergency()
    }
}
