package com.calvara.app.feature.emergency.ui

import java.time.Instant

/**
 * The recording time and age of the last-known location fix.
 */
internal data class LastKnownFix(
    val recordedAt: Instant,
    val ageSeconds: Long,
)
