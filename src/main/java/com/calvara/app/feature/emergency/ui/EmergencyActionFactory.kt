package com.calvara.app.feature.emergency.ui

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.calvara.app.AppContainer
import com.calvara.app.R
import com.calvara.app.feature.emergency.domain.EmergencyEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

// Shared function body; the kind selects which action runs on the target.
class EmergencyActionFactory(val kind: Int, val target: Any) : (Any?) -> Any? {
    /**
     * Kind 0 builds EmergencyViewModel and kind 1 builds EmergencyHistoryViewModel, both from an
     * AppContainer. Any other kind navigates to the detail screen for the event in arg and returns
     * Unit.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val container = target as AppContainer
            // Emits the current time right away and then every 15 seconds.
            val clock = flow {
                // The loop ends only when the collecting coroutine is cancelled, because delay is
                // cancellable.
                while (true) {
                    emit(System.currentTimeMillis())
                    delay(15_000L)
                }
            }
            // The user-id lambda reads the first signed-in user each time it runs. It yields null
            // when there is none.
            EmergencyViewModel(
                container.emergencyRepository,
                container.safetyCircleRepository,
                container.emergencyLocationSharing,
                container.sosRecorder,
                { container.authRepository.observeState().first()?.id },
                container.trackingServiceRunning,
                container.safeWalk::triggerEmergency,
                container.circleAlertCoordinator,
                container.safetyAlertRepository,
                clock,
                confirmationCodes = container.accountRepository,
            )
        }
        1 -> EmergencyHistoryViewModel((target as AppContainer).emergencyRepository)
        else -> {
            val fragment = target as EmergencyHistoryFragment
            val event = arg as EmergencyEvent
            // The detail screen receives the event id under the "emergencyId" key.
            fragment.findNavController().navigate(
                R.id.emergencyDetailFragment,
                bundleOf("emergencyId" to event.id),
                null,
            )
            Unit
        }
    }
}
