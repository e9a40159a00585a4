package com.calvara.app.feature.membership.ui

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Formats dates on India's wall clock. One second is taken off the instant before its date is read.
 */
object IndiaDates {
    /**
     * The zone is fixed, so output does not depend on the device's time zone.
     */
    private val INDIA = ZoneId.of("Asia/Kolkata")

    @JvmStatic
    fun formatDate(instant: Instant): String = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
        .format(instant.minusSeconds(1).atZone(INDIA).toLocalDate())
}
