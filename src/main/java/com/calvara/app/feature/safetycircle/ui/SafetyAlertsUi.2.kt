package com.calvara.app.feature.safetycircle.ui

import app.alerts.AlertSettings

/** UI state of the safety alerts section. */
data class SafetyAlertsUi(
    val settings: AlertSettings? = null,
    val failed: Boolean = false,
    val busy: Boolean = false,
    val limited: Boolean = false,
)
