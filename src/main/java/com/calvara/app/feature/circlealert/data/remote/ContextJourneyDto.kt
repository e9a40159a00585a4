package com.calvara.app.feature.circlealert.data.remote

/** The journey tied to the emergency. */
data class ContextJourneyDto(
    val id: Long,
    val status: String,
    val destinationLabel: String?,
)
