package com.calvara.app.feature.emergency.data.remote

import com.calvara.app.feature.emergency.domain.EmergencyEvent
import com.calvara.app.feature.emergency.domain.EmergencyStatus
import com.calvara.app.feature.emergency.domain.EmergencyTrigger
import java.time.Instant

/**
 * Wire shape of the backend emergency event response. Timestamps are ISO-8601 [String]s; the
 * status/trigger are enum names, mapped tolerantly to the domain enums.
 */
data class EmergencyEventDto(
    val id: Long,
    val status: String,
    val triggerType: String,
    val startedAt: String,
    val endedAt: String?,
    val endedElsewhere: Boolean? = null,
    val startedOffline: Boolean? = null,
) {
    /**
     * Unknown status names fall back to ACTIVE and unknown triggers to MANUAL, so new backend
     * values never fail mapping. Null flags become false. A malformed startedAt or endedAt still
     * makes Instant.parse throw.
     */
    fun toDomain(): EmergencyEvent = EmergencyEvent(
        id = id,
        status = EmergencyStatus.entries.firstOrNull { it.name == status } ?: EmergencyStatus.ACTIVE,
        trigger = EmergencyTrigger.entries.firstOrNull { it.name == triggerType }
            ?: EmergencyTrigger.MANUAL,
        startedAt = Instant.parse(startedAt),
        endedAt = endedAt?.let { Instant.parse(it) },
        endedElsewhere = endedElsewhere == true,
        startedOffline = startedOffline == true,
    )
}
