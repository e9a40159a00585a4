package com.calvara.app.feature.social.data.remote

import androidx.annotation.Keep

/**
 * Kept from shrinking and renaming, so its property names stay as written.
 */
@Keep
data class ReportRequestDto(val targetKind: String, val targetId: String, val reason: String, val note: String?) {
    // targetId and note are left out of the string form
    override fun toString() = "ReportRequestDto(targetKind=$targetKind, reason=$reason)"
}
