/*
 * Routes three observed streams, chosen by mode, to the fragment. Session and server-alert updates
 * only refresh the active screen, and a true expired flag is cleared before the session alert
 * shows.
 */
package com.calvara.app.feature.emergency.ui

import com.calvara.app.core.ui.showSessionAlert
import com.calvara.app.feature.circlealert.session.CircleAlertState

/**
 * [mode] 0: circle alert session updates, 1: server alert updates, otherwise: session-expired flag.
 */
class EmergencyCallbacks(
    private val fragment: EmergencyFragment,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (mode) {
            0 -> {
                // The cast only checks the type, and a value of any other type throws
                // ClassCastException.
                p as CircleAlertState
                fragment.refreshActiveState()
            }
            1 -> {
                p as EmergencyViewModel.ServerAlertUi
                fragment.refreshActiveState()
            }
            else -> {
                p as Boolean
                if (p) {
                    fragment.viewModel.clearSessionExpired()
                    fragment.showSessionAlert()
                }
            }
        }
    }
}
