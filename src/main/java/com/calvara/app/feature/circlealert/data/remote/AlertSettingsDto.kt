package com.calvara.app.feature.circlealert.data.remote

/** The alert settings: the choice, its preview, the plan contacts and the last test. */
data class AlertSettingsDto(
    val choice: String?,
    val preview: String?,
    val contacts: List<ContactPlanDto>?,
    val lastTest: TestDto?,
    val testAvailable: Boolean?,
)
