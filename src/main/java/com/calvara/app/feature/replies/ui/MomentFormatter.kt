/*
 * A stateless helper that reads the clock, the system zone and the default locale on every call,
 * so the same instant can yield a different label once the day, zone or locale changes; the
 * date-plus-time form is assembled through a string resource.
 */
package com.calvara.app.feature.replies.ui

import android.content.Context
import android.text.format.DateFormat
import com.calvara.app.AppResources
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Label for a moment's timestamp in the system zone: time alone when it falls on today,
 * medium date plus time otherwise.
 */
object MomentFormatter {
    fun formatMoment(context: Context, instant: Instant): String {
        val now = Instant.now()
        val zone = ZoneId.systemDefault()
        val moment = instant.atZone(zone)
        // The pattern follows the device 12/24-hour setting, so 14:05 shows as "14:05" or "2:05
        // PM".
        val time = DateTimeFormatter
            .ofPattern(if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a", Locale.getDefault())
            .format(moment)
        // This compares calendar dates in one zone, not a 24-hour span: 23:50 yesterday and 00:10
        // today count as different days.
        val sameDay = moment.toLocalDate() == now.atZone(zone).toLocalDate()
        return if (sameDay) {
            time
        } else {
            val date = DateTimeFormatter
                .ofLocalizedDate(FormatStyle.MEDIUM)
                .withLocale(Locale.getDefault())
                .format(moment)
            context.getString(AppResources.Strings.moment_meta_two, date, time)
        }
    }
}
