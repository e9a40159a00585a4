package com.calvara.app.feature.safety.ui

import app.alerts.AlertsMode

/** Everything the drawer reports, flattened so [buildReadyRows] is a pure function of it. */
data class ReadyInputs(
    val circleKnown: Boolean,
    val circlePeople: Int,
    val alertChoice: AlertsMode?,
    val locationAllowed: Boolean,
    val notificationsAllowed: Boolean?,
)
