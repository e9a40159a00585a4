/*
 * Sends circle-alert data to the server through CircleAlertApi, wrapping every request in the
 * shared ApiClient's executeWithRetry with allowRefresh set to false. report drops in-flight
 * deliveries and batches the rest into one DTO before any request is made. recordDialPrompt and
 * loadEmergency each pass a single emergency id straight to the API.
 */
package com.calvara.app.feature.circlealert.data

import app.alerts.CircleAlertStatus
import app.alerts.CircleDelivery
import app.alerts.AlertStatus
import app.alerts.CircleAlertRepository
import app.alerts.EmergencyContext
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.circlealert.data.remote.CircleAlertApi
import com.calvara.app.feature.circlealert.data.remote.ReportBatchDto
import com.calvara.app.feature.circlealert.data.remote.ReportDto

/**
 * Network-backed [CircleAlertRepository]: owner context, dial prompt and
 * per-target delivery reports, each sent through the shared [ApiClient].
 */
class RemoteCircleAlertRepository(
    private val api: CircleAlertApi,
    private val handler: ApiClient,
) : CircleAlertRepository {


    // Report
    override suspend fun report(
        target: CircleAlertStatus,
        deliveries: List<CircleDelivery>,
    ): ApiResult<Unit> {
        // Deliveries still in flight (SENDING) are not reported.
        val reportable = deliveries.filter { it.status != AlertStatus.SENDING }
        // With nothing reportable, for example three deliveries that are all SENDING, success is
        // returned without making a request.
        if (reportable.isEmpty()) return ApiResult.Success(Unit)
        // Enum fields are sent as their constant names and the timestamp as its toString text.
        val body = ReportBatchDto(reportable.map {
            ReportDto(
                clientRef = it.clientRef,
                contactId = it.contactId,
                kind = it.kind.name,
                channel = it.channel.name,
                status = it.status.name,
                occurredAt = it.at.toString(),
            )
        })
        // The body is built once, outside the retried block, so a retry repeats only the call. For
        // a target that is not Emergency, the block finishes without any request.
        return handler.executeWithRetry({
            // Only a target resolved to an emergency id has a report route.
            if (target is CircleAlertStatus.Emergency) {
                api.reportForEmergency(target.id, body)
            }
        }, allowRefresh = false)
    }

    // dialPrompt
    override suspend fun recordDialPrompt(emergencyId: Long): ApiResult<Unit> =
        handler.executeWithRetry({ api.dialPrompt(emergencyId) }, allowRefresh = false)

    /**
     * Building the EmergencyContext is left to ownerContext, which receives the api and the id.
     */
    override suspend fun loadEmergency(emergencyId: Long): ApiResult<EmergencyContext> =
        handler.executeWithRetry({ ownerContext(api, emergencyId) }, allowRefresh = false)
}
