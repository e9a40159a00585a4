package com.calvara.app.feature.circlealert.data.remote

/** One contact in the alert plan. */
data class ContactPlanDto(
    val contactId: Long?,
    val name: String?,
    val automatic: Boolean?,
    val reason: String?,
)
