@file:JvmName("ResponseDtosKt")

package com.calvara.app.feature.moments.data.remote

import app.moments.MomentWhen
import app.moments.RelativeDay
import app.moments.TimeOfDay
import java.time.Instant

/**
 * Anchored: the whole string must be 1 to 30 uppercase letters or underscores, so "AB_C" passes
 * and "ab" fails.
 */
internal val CODE = Regex("^[A-Z_]{1,30}\$")

// A malformed timestamp yields null rather than a default.
internal fun String?.instant(): Instant? = this?.let { runCatching { Instant.parse(it) }.getOrNull() }

// Keeps the trimmed, non-empty names, at most three.
internal fun List<String?>?.names(): List<String> =
    orEmpty().mapNotNull { it?.trim()?.takeIf(String::isNotEmpty) }.take(3)

/** Maps a [WhenDto]; an unknown day yields null, an unknown part only drops the part. */
internal fun WhenDto?.rough(): MomentWhen? {
    if (this == null) return null
    // The match is case-sensitive against the constant name; a null day never matches.
    val parsedDay = RelativeDay.entries.firstOrNull { it.name == day } ?: return null
    // A null or unmatched part leaves part null.
    val parsedPart = TimeOfDay.entries.firstOrNull { it.name == part }
    return MomentWhen(relativeDay = parsedDay, timeOfDay = parsedPart)
}
