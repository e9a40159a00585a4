/*
 * Groups one required emergency with an optional journey and latest location, possibly null
 * escalation and circle alert lists, a location count and the highest level.
 */
package com.calvara.app.feature.circlealert.data.remote

data class OwnerContextDto(
    val emergency: ContextEmergencyDto,
    val journey: ContextJourneyDto?,
    val latestLocation: ContextLocationDto?,
    val locationCount: Long,
    val highestLevel: Int,
    val escalations: List<ContextEscalationDto>?,
    val circleAlerts: List<ContextAlertDto>?
)
