/*
 * Each repository call wraps one CircleApi call in calls.executeWithRetry, always passing false as
 * its second argument, and returns the resulting ApiResult unchanged. The list calls turn each raw
 * entry into a CircleRequest. Alert responses that fail validation become a NOT_FOUND failure
 * rather than a null success.
 */
package com.calvara.app.feature.safetycircle.data

import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind

class CircleInAppRepository(
    private val api: CircleApi,
    private val calls: ApiClient,
) {
    /**
     * Entries that fail validation are dropped without an error, so a response where every entry
     * is invalid still yields Success with an empty list.
     */
    suspend fun requests(): ApiResult<List<CircleRequest>> =
        calls.executeWithRetry({ api.getRequests().mapNotNull { it.toCircleRequest() } }, false)

    suspend fun accept(id: String): ApiResult<Unit> =
        calls.executeWithRetry({ api.accept(id) }, false)

    suspend fun decline(id: String, dontAskAgain: Boolean): ApiResult<Unit> =
        calls.executeWithRetry({ api.declineRequest(id, DeclineRequestDto(dontAskAgain)) }, false)

    suspend fun circlesIn(): ApiResult<List<CircleRequest>> =
        calls.executeWithRetry({ api.getCircles().mapNotNull { it.toCircleRequest() } }, false)

    suspend fun leave(id: String): ApiResult<Unit> =
        calls.executeWithRetry({ api.leave(id) }, false)

    suspend fun alert(emergencyId: Long): ApiResult<CircleSos> {
        return when (val result = calls.executeWithRetry({ api.getAlerts(emergencyId).toCircleSos() }, false)) {
            // An alert that fails validation is reported as not found
            is ApiResult.Success -> result.data?.let { ApiResult.Success(it) }
                ?: ApiResult.Failure(ErrorKind.NOT_FOUND)
            is ApiResult.Failure -> result
        }
    }
}
