package com.calvara.app.feature.safetycircle.data

import java.time.Instant

/**
 * Optional fields are null when missing or rejected during conversion, and sentLate is false when
 * absent.
 */
data class CircleSos(
    val name: String,
    val phoneE164: String?,
    val startedAt: Instant,
    val status: AlertStatus,
    val mapLink: String?,
    val locationAt: Instant?,
    val sentLate: Boolean,
) {
    // Leaves out personal data such as name, phone and exact location
    override fun toString(): String = "CircleSos(status=$status, location=${if (mapLink != null) "<link>" else "none"})"
}
