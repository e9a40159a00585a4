package com.calvara.app.feature.emergency.data.remote

/** Backend response to a location upload. */
data class LocationUploadResponseDto(
    val received: Int,
    val stored: Int,
)
