/*
 * Uploads a batch of location points for one emergency to the server. Each domain point is mapped
 * to its transfer object, and the response's received and stored counts become a domain result.
 * The request runs through the ApiClient's retry wrapper, which yields an ApiResult.
 */
package com.calvara.app.feature.emergency.data

import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.emergency.data.remote.EmergencyApi
import com.calvara.app.feature.emergency.data.remote.LocationBatchRequestDto
import com.calvara.app.feature.emergency.data.remote.LocationPointDto
import com.calvara.app.feature.emergency.domain.EmergencyLocationPoint
import com.calvara.app.feature.emergency.domain.LocationBatchUploader
import com.calvara.app.feature.emergency.domain.LocationUploadResult

class RemoteEmergencyLocationRepository(
    private val api: EmergencyApi,
    private val handler: ApiClient,
) : LocationBatchUploader {
    override suspend fun uploadBatch(
        emergencyId: Long,
        points: List<EmergencyLocationPoint>,
    ): ApiResult<LocationUploadResult> {
        // This check sits outside the retried block, so an empty batch or one over 50 throws
        // IllegalArgumentException before any network call. Callers must split larger sets, for
        // example 120 points into 50, 50 and 20.
        require(points.size in 1..50) { "1 to 50 points per upload" }
        return handler.executeWithRetry({
            api.uploadLocations(
                emergencyId,
                LocationBatchRequestDto(points.map { point: EmergencyLocationPoint -> LocationPointDto.from(point) }),
            ).let { response ->
                LocationUploadResult(response.received, response.stored)
            }
        }, false)
    }
}
