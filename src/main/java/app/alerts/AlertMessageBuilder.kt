/*
 * Builds the alert text for one event kind from the person's name, the event time in the given
 * zone and, when a location is known, a map search link. The name cleanup and the location
 * sentence are worked out once, before the kind is chosen, and each kind decides which of them it
 * uses.
 */
package app.alerts

import com.calvara.app.core.location.GeoPoint
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object AlertMessageBuilder {
    private const val MAX_NAME_LENGTH = 40
    private val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm, d MMM", Locale.ENGLISH)

    fun buildMessage(
        kind: AlertKind,
        personName: String,
        at: Instant,
        zone: ZoneId,
        location: GeoPoint?,
        locationAsOf: Instant?,
    ): String {
        // A name that is empty or only whitespace gets a fallback. Trimming happens before the
        // 40-character cut, so a padded 50-character name keeps its first 40 visible characters.
        val safeName = personName.trim().ifBlank { "An IRL user" }.take(MAX_NAME_LENGTH)
        val time = TIME.format(at.atZone(zone))
        // Locale.ROOT keeps a dot as the decimal separator, and five decimals round latitude
        // 52.123456 to 52.12346. The as-of time in parentheses appears only when locationAsOf is
        // given.
        val locationText = if (location != null) {
            val asOf = locationAsOf?.let { " (${TIME.format(it.atZone(zone))})" } ?: ""
            "Last known location$asOf: " + "https://www.google.com/maps/search/?api=1&query=" +
                String.format(Locale.ROOT, "%.5f,%.5f", location.latitude, location.longitude)
        } else {
            "Location is not available."
        }
        return when (kind) {
            AlertKind.WALK_NO_RESPONSE ->
                "IRL alert: $safeName did not answer a Safe Walk safety check at $time. " +
                    "This is not a confirmed emergency. $locationText Please try to call $safeName. " +
                    "If you cannot reach them and are worried, call 112."
            AlertKind.SOS_STARTED ->
                "IRL SOS: $safeName started an emergency alert at $time. $locationText " +
                    "Please call $safeName now. If you cannot reach them, call 112."
            AlertKind.SOS_LOCATION -> "IRL SOS update for $safeName. $locationText"
            AlertKind.ALL_CLEAR ->
                "IRL: $safeName responded at $time and is OK. You can ignore the earlier Safe Walk alert."
            AlertKind.SOS_RESOLVED -> "IRL: $safeName ended the SOS at $time and marked themselves safe."
            AlertKind.SOS_CANCELLED -> "IRL: $safeName cancelled the SOS at $time. It was a false alarm."
        }
    }
}
