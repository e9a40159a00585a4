/*
 * Sends emergency create, end and history calls to the server and maps each response DTO to a
 * domain EmergencyEvent. Every call goes through the ApiClient's executeWithRetry with the same
 * false flag, so all of them share one result and error path.
 */
package com.calvara.app.feature.emergency.data

import confirmation.AccountConfirmation
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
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

    override suspend fun handleEvent(request: SosRecordRequest): ApiResult<EmergencyEvent> {
        return handler.executeWithRetry({
            // Copying to a local val lets Kotlin smart-cast it as non-null in the `resolved`
            // branch below.
            val ended = request.ended
            // The outcome follows the end state: no end gives null, a resolved end gives
            // "RESOLVED", and any other end gives "CANCELLED". For example, ended with resolved =
            // false sends outcome "CANCELLED" plus endedAt as ISO-8601 text.
            val endStatus = when {
                ended == null -> null
                ended.resolved -> "RESOLVED"
                else -> "CANCELLED"
            }
            api.start(
                CreateEmergencyRequestDto(
                    triggerType = request.trigger.name,
                    clientRef = request.clientRef,
                    startedAt = request.startedAt?.toString(),
                    endedAt = ended?.at?.toString(),
                    outcome = endStatus,
                ),
            ).toDomain()
        }, false)
    }

    /**
     * Resolve and cancel send the same body. A null confirmation leaves both challenge and code null.
     */
    override suspend fun resolveEmergency(id: Long, confirmation: AccountConfirmation?, endedAt: Instant?): ApiResult<EmergencyEvent> {
        return handler.executeWithRetry({
            // Posts the end body to the resolve endpoint for this id.
            api.resolve(
                id,
                EndEmergencyRequestDto(challenge = confirmation?.id, code = confirmation?.code, endedAt = endedAt?.toString()),
            ).toDomain()
        }, false)
    }

    override suspend fun loadState(): ApiResult<List<EmergencyEvent>> {
        return handler.executeWithRetry({
            // Each history DTO is mapped in order, so an empty history gives an empty list.
            api.getHistory().map(EmergencyEventDto::toDomain)
        }, false)
    }

    /**
     * Despite its name, this posts the end body to the cancel endpoint for this id, the same body
     * that resolveEmergency sends.
     */
    override suspend fun startEmergency(id: Long, confirmation: AccountConfirmation?, endedAt: Instant?): ApiResult<EmergencyEvent> {
        return handler.executeWithRetry({
            api.cancel(
                id,
                EndEmergencyRequestDto(challenge = confirmation?.id, code = confirmation?.code, endedAt = endedAt?.toString()),
            ).toDomain()
        }, false)
    }

    private suspend fun start(): ApiResult<EmergencyEvent> {
        return handler.executeWithRetry({
            // Only the trigger type is set, so every other create field keeps the request type's
            // default.
            api.start(CreateEmergencyRequestDto(triggerType = "MANUAL")).toDomain()
        }, false)
    }
}
