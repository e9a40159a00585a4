package com.calvara.app.feature.emergency.data.remote

/** Batched location upload body. */
data class LocationBatchRequestDto(
    val points: List<LocationPointDto>,
) {
    // Only the point count is printed, never the coordinates.
    override fun toString(): String = "LocationBatchRequestDto(points=${points.size})"
}
