/*
 * Adapts an epoch-millis callback into a LocalDate callback by reading the instant in UTC,
 * matching the UTC-midnight millis that the date pickers produce.
 */
package com.calvara.app.feature.social.ui

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** Converts a picked epoch-millis to its UTC [LocalDate] and passes it on. */
class DateMillisCallback(
    private val kind: Int,
    private val callback: (LocalDate) -> Unit,
) : (Long) -> Unit {

    override fun invoke(millis: Long) {
        when (kind) {
            0 -> {
                // Reading in UTC rather than the device zone matters: at UTC-5, midnight UTC would
                // fall on the previous day, so 0 millis would give the day before 1970-01-01.
                val date = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
                callback(date)
            }
            else -> {
                val date = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
                callback(date)
            }
        }
    }
}
