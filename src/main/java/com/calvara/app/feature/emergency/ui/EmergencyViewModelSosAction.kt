/*
 * Adapts the view model's clearAlertState to a callback that takes no arguments.
 */
package com.calvara.app.feature.emergency.ui

internal class EmergencyViewModelSosAction(
    private val resources: EmergencyViewModel,
) : Function0<Unit> {
    override fun invoke() {
        resources.clearAlertState()
    }
}
