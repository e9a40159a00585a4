/*
 * Forwards each location update to the fragment's renderLocation2, so the fragment can be passed
 * as a plain callback.
 */
package com.calvara.app.feature.emergency.ui

private class EmergencyFragmentStateHandler(
    private val resources: EmergencyFragment,
) : Function1<EmergencyLocationUi, Unit> {
    override fun invoke(locationUi: EmergencyLocationUi) {
        resources.renderLocation2(locationUi)
    }
}
