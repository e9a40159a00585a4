/*
 * A report's target, reason and period; actionTaken is nullable, unlike reviewed.
 */
package app.community2

data class MyReport(
    val reportId: String,
    val target: ReportTarget,
    val reason: ReportReason2,
    val reviewed: Boolean,
    val actionTaken: Boolean?,
    val period: TimeRange
)
