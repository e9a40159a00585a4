/*
 * Holds an optional choice string and an optional list of alert states; either may be null.
 */
package com.calvara.app.feature.circlealert.data.remote

data class EmergencyAlertsDto(
    val choice: String?,
    val alerts: List<AlertStateDto>?
)
