package app.moderation

object ReasonLabels {
    /** The case's top reason name, else its reason code, else ABOUT_ME when the case was opened by ABOUT_ME. */
    @JvmStatic
    fun getReasonLabel(summary: ContentCaseSummary): String? {
        // topReason wins even when a code is also set; null only when openedBy differs.
        return summary.topReason?.name ?: summary.topReasonCode ?: if (summary.openedBy == "ABOUT_ME") "ABOUT_ME" else null
    }
}
