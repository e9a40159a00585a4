/*
 * Builds the domain EmergencyContext for one emergency from a single ownerContext API call.
 * Required timestamps go through Instant.parse, so a malformed value throws and fails the whole
 * call. Optional timestamps are parsed only when present. Missing escalation or alert lists become
 * empty lists.
 */
package com.calvara.app.feature.circlealert.data

import app.alerts.AlertChannel
import app.alerts.AlertKind
import app.alerts.AlertStatus
import app.alerts.ContextAlert
import app.alerts.ContextEscalation
import app.alerts.EmergencyContext
import com.calvara.app.feature.circlealert.data.remote.CircleAlertApi
import java.time.Instant

/** Fetches the owner's context for an emergency and maps the wire DTO onto the domain model. */
internal suspend fun ownerContext(api: CircleAlertApi, emergencyId: Long): EmergencyContext {
    // Errors from the API call are not caught here and reach the caller.
    val dto = api.ownerContext(emergencyId)
    return EmergencyContext(
        emergencyId = dto.emergency.id,
        status = dto.emergency.status,
        startedAt = Instant.parse(dto.emergency.startedAt),
        endedAt = dto.emergency.endedAt?.let(Instant::parse),
        walkDestinationLabel = dto.journey?.destinationLabel,
        latestLocationLink = dto.latestLocation?.mapLink,
        latestLocationAt = dto.latestLocation?.recordedAt?.let(Instant::parse),
        locationCount = dto.locationCount,
        highestLevel = dto.highestLevel,
        escalations = dto.escalations.orEmpty().map {
            // fromWalk is true only for the exact source SAFE_WALK. A null or any other
            // source gives false.
            ContextEscalation(
                level = it.level,
                reason = it.reason,
                at = Instant.parse(it.at),
                fromWalk = it.source == "SAFE_WALK",
            )
        },
        alerts = dto.circleAlerts.orEmpty().map {
            // An unknown kind, channel or status name becomes a null field rather than dropping
            // the alert. This differs from the stored deliveries, which are discarded instead.
            ContextAlert(
                kind = AlertKind.entries.firstOrNull { kind -> kind.name == it.kind },
                channel = AlertChannel.entries.firstOrNull { ch -> ch.name == it.channel },
                status = AlertStatus.entries.firstOrNull { st -> st.name == it.status },
                contactName = it.contactName,
                at = Instant.parse(it.occurredAt),
                fromWalk = it.source == "SAFE_WALK",
            )
        },
    )
}
