package com.calvara.app.feature.safewalk.data

import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.safewalk.data.remote.JourneyApi
import com.calvara.app.feature.safewalk.data.remote.StartJourneyRequestDto
import app.journey.Journey
import app.journey.JourneyRepository

class RemoteJourneyRepository(
    private val api: JourneyApi,
    private val handler: ApiClient,
) : JourneyRepository {
    override suspend fun getHistory(): ApiResult<List<Journey>> = handler.executeWithRetry({
        api.getHistory().map { it.toDomain() }
    }, false)

    /**
     * destinationLabel may be null and goes unchanged into the request body together with the
     * interval.
     */
    override suspend fun start(destinationLabel: String?, checkInIntervalMinutes: Int): ApiResult<Journey> = handler.executeWithRetry({
        api.start(StartJourneyRequestDto(destinationLabel, checkInIntervalMinutes)).toDomain()
    }, false)

    override suspend fun checkIn(id: Long): ApiResult<Journey> = handler.executeWithRetry({ api.checkIn(id).toDomain() }, false)

    override suspend fun complete(id: Long): ApiResult<Journey> = handler.executeWithRetry({ api.complete(id).toDomain() }, false)

    override suspend fun cancel(id: Long): ApiResult<Journey> = handler.executeWithRetry({ api.cancel(id).toDomain() }, false)
}
