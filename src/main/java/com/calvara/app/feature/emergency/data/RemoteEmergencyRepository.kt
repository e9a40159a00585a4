package com.calvara.app.feature.emergency.data

import auth.AccountConfirmation
import com.calvara.app.core.network.ApiClient
import com.calvara.app.feature.emergency.data.remote.CreateEmergencyRequestDto
import com.calvara.app.feature.emergency.data.remote.EmergencyApi
import com.calvara.app.feature.emergency.data.remote.EmergencyEventDto
import com.calvara.app.feature.emergency.data.remote.EndEmergencyRequestDto
import com.calvara.app.feature.emergency.domain.EmergencyEvent
import com.calvara.app.feature.emergency.domain.EmergencySyncRepository
import com.calvara.app.feature.emergency.domain.SosRecordRequest
import java.time.Instant

class RemoteEmergencyRepository(
    private val api: EmergencyApi,
    private val handler: ApiClient,
) : EmergencySyncRepository {

    override suspend fun record(request: SosRecordRequest): EmergencyEvent {
        return handler.executeWithRetry({
            val ended = request.ended
            // A null ended sends no end status. Otherwise resolved maps to RESOLVED and anything
            // else to CANCELLED.
            val endStatus = when {
                ended == null -> null
                ended.resolved -> "RESOLVED"
                else -> "CANCELLED"
            }
            // A record that already ended is created with its end time and status in this single
            // request.
            api.start(
                request = CreateEmergencyRequestDto(
                    trigger = request.trigger.name,
                    clientRef = request.clientRef,
                    createdAt = request.startedAt?.toString(),
                    endedAt = ended?.at?.toString(),
                    endStatus = endStatus,
                ),
            ).toDomain()
        }, false)
    }

    /**
     * Resolve and cancel send the same body. A null confirmation leaves both token and pin null.
     */
    override suspend fun resolve(id: Long, confirmation: AccountConfirmation?, endedAt: Instant?): EmergencyEvent {
        return handler.executeWithRetry({
            api.resolve(
                id = id,
                request = EndEmergencyRequestDto(confirmationToken = confirmation?.token, pin = confirmation?.pin, endedAt = endedAt?.toString()),
            ).toDomain()
        }, false)
    }

    override suspend fun getHistory(): List<EmergencyEvent> {
        return handler.executeWithRetry({
            api.getHistory().map(EmergencyEventDto::toDomain)
        }, false)
    }

    override suspend fun cancel(id: Long, confirmation: AccountConfirmation?, endedAt: Instant?): EmergencyEvent {
        return handler.executeWithRetry({
            api.cancel(
                id = id,
                request = EndEmergencyRequestDto(confirmationToken = confirmation?.token, pin = confirmation?.pin, endedAt = endedAt?.toString()),
            ).toDomain()
        }, false)
    }

    private suspend fun start(): EmergencyEvent {
        return handler.executeWithRetry({
            api.start(CreateEmergencyRequestDto(trigger = "MANUAL")).toDomain()
        }, false)
    }
}
