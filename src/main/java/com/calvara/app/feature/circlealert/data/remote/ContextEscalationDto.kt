package com.calvara.app.feature.circlealert.data.remote

/** One recorded escalation step. */
data class ContextEscalationDto(
    val level: Int,
    val reason: String,
    val at: String,
    val source: String,
)
