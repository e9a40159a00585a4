package com.calvara.app.feature.circlealert.data.remote

/** The emergency described by the context. */
data class ContextEmergencyDto(
    val id: Long,
    val status: String,
    val startedAt: String,
    val endedAt: String?,
)
