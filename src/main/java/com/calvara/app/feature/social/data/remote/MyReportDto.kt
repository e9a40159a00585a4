package com.calvara.app.feature.social.data.remote

import app.community2.MyReport
import app.community2.ReportReason2
import app.community2.ReportTarget
import app.community2.TimeRange

/**
 * One of the reporter's own reports, shown in "my reports". [status] differentiates RECEIVED (no outcome yet)
 * from REVIEWED (one).
 */
data class MyReportDto(
    val reportId: String? = null,
    val targetKind: String? = null,
    val reason: String? = null,
    val status: String? = null,
    val outcome: String? = null,
    val period: String? = null,
) {
    fun toDomain(): MyReport? {
        val reviewed = when (status) {
            "REVIEWED" -> true
            "RECEIVED" -> false
            else -> return null // an unknown status: skip the row rather than guess
        }
        // A missing id, or an unknown target or reason, drops the whole row; only period falls
        // back, to EARLIER.
        return MyReport(
            reportId = reportId ?: return null,
            target = ReportTarget.values().firstOrNull { it.name == targetKind } ?: return null,
            reason = ReportReason2.values().firstOrNull { it.name == reason } ?: return null,
            reviewed = reviewed,
            // The outcome is a boolean only once the report is reviewed; otherwise null.
            actionTaken = if (reviewed) when (outcome) {
                "ACTION_TAKEN" -> true
                "NO_VIOLATION" -> false
                else -> null
            } else {
                // An outcome sent with a RECEIVED report is ignored, and a reviewed report with an
                // unrecognised outcome also gets null.
                null
            },
            period = TimeRange.values().firstOrNull { it.name == period } ?: TimeRange.EARLIER,
        )
    }
}
