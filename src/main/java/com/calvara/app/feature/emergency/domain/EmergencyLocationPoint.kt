package com.calvara.app.feature.emergency.domain

import com.calvara.app.core.location.LocationFix

/**
 * Одна точка маршрута тревоги: фикс и уровень заряда на момент снимка.
 */
data class EmergencyLocationPoint(
    val fix: LocationFix,
    val batteryPercent: Int?,
)
