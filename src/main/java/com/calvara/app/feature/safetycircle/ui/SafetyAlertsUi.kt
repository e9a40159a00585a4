package com.calvara.app.feature.safetycircle.ui

import app.alerts.AlertSettings

/** UI state of the safety-alerts card. */
data class SafetyAlertsUi(
    val settings: AlertSettings? = null,
    /** A settings call failed. */
    val failed: Boolean = false,
    /** A settings call is in flight. */
    val busy: Boolean = false,
    /** The test-alert limit has been reached. */
    val limited: Boolean = false,
)
