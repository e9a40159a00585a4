package com.calvara.app.feature.circlealert.data.remote

/** One alert recorded in the emergency context. */
data class ContextAlertDto(
    val kind: String,
    val channel: String,
    val status: String,
    val contactName: String?,
    val occurredAt: String,
    val source: String,
)
