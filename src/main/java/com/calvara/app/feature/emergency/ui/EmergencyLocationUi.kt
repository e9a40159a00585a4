package com.calvara.app.feature.emergency.ui

import com.calvara.app.feature.emergency.location.EmergencyLocationState

/**
 * Read-only UI snapshot of the live location-sharing state.
 */
data class EmergencyLocationUi(
    val sharing: EmergencyLocationState = EmergencyLocationState(),
    val permissionBlocked: Boolean = false,
    val backgroundTrackingActive: Boolean = false,
    val nowMillis: Long? = null,
)
