package com.calvara.app.feature.circlealert.data.remote

/** The state of one alert sent to a contact. */
data class AlertStateDto(
    val contactId: Long?,
    val contactName: String?,
    val kind: String?,
    val status: String?,
    val reason: String?,
    val at: String?,
    val late: Boolean?,
)
