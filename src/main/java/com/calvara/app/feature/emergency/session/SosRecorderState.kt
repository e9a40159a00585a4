package com.calvara.app.feature.emergency.session

import com.calvara.app.feature.emergency.domain.ActiveEmergencyRecord
import com.calvara.app.feature.emergency.domain.EmergencyEvent

/**
 * Состояние записи SOS: текущая запись и то, что ещё ждёт отправки.
 */
data class SosRecorderState(
    val loaded: Boolean = false,
    val current: ActiveEmergencyRecord? = null,
    val unsent: List<ActiveEmergencyRecord> = emptyList(),
    /** Последний ответ сервера. */
    val lastServerAnswer: EmergencyEvent? = null,
    val refused: Boolean = false,
)
