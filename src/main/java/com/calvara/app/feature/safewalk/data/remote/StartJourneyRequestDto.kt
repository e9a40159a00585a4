package com.calvara.app.feature.safewalk.data.remote

/** Body of POST api/journeys. */
data class StartJourneyRequestDto(
    val destinationLabel: String?,
    val checkInIntervalMinutes: Int,
)
