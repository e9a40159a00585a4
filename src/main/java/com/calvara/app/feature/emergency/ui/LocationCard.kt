package com.calvara.app.feature.emergency.ui

/**
 * What the location card shows: a message resource, an optional action and server message,
 * and which hints to display.
 */
internal data class LocationCard(
    val message: Int,
    val isWarning: Boolean,
    val action: LocationPermissionAction? = null,
    val serverMessage: String? = null,
    val showDetails: Boolean = false,
    val showKeepAppOpenHint: Boolean = false,
    val showApproximateHint: Boolean = false,
    val showLowAccuracyHint: Boolean = false,
    val showRejectedHint: Boolean = false,
    val lastKnown: LastKnownFix? = null,
)
