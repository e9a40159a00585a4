package com.calvara.app.feature.emergency.data.remote

/**
 * Request body for creating an emergency event.
 */
data class CreateEmergencyRequestDto(
    val triggerType: String, // EmergencyTrigger name
    val clientRef: String? = null,
    val startedAt: String? = null,
    val endedAt: String? = null,
    val outcome: String? = null,
)
