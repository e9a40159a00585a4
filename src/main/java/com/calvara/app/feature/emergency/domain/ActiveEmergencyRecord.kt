package com.calvara.app.feature.emergency.domain

import java.time.Instant

/**
 * Локальное состояние активной (или только что закрытой) тревоги.
 */
data class ActiveEmergencyRecord(
    val userId: Long,
    val emergencyId: Long,
    val startedAt: Instant,
    val clientRef: String? = null,
    /** Создана ли тревога на сервере. */
    val isOnServer: Boolean = true,
    /** Локально известное завершение; `null` — тревога ещё идёт. */
    val ended: LocalEnd? = null,
    /** Открывали ли диалог звонка для этой тревоги. */
    val isDialPromptOpened: Boolean = false,
    val trigger: EmergencyTrigger,
) {
    /**
     * Ongoing only while no local end is recorded; a just-closed alarm keeps its record.
     */
    val isOngoing: Boolean get() = ended == null

    /**
     * Prints only ids, server flag and whether an end exists.
     */
    override fun toString(): String =
        "ActiveEmergencyRecord(user=$userId, id=$emergencyId, onServer=$isOnServer, ended=${ended != null})"
}
