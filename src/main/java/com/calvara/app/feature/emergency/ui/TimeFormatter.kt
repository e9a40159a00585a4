/*
 * Formats instants for display using localized java.time styles. The zone and locale default to
 * the device's current settings.
 */
package com.calvara.app.feature.emergency.ui

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Formats timestamps for the UI, by default in the device's current locale and time zone.
 */
internal object TimeFormatter {

    /**
     * Uses medium date style with short time style.
     */
    fun formatDateTime(
        instant: Instant,
        zone: ZoneId = ZoneId.systemDefault(),
        locale: Locale = Locale.getDefault(),
    ): String =
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
            .withLocale(locale)
            .withZone(zone)
            .format(instant)

    /**
     * Uses short time style only, without a date.
     */
    fun formatTime(
        instant: Instant,
        zone: ZoneId = ZoneId.systemDefault(),
        locale: Locale = Locale.getDefault(),
    ): String =
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .withLocale(locale)
            .withZone(zone)
            .format(instant)
}
