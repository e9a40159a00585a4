package app.alerts

/** Server-reported delivery outcome of an alert. */
enum class DeliveryStatus2 {
    QUEUED, SENT, DELIVERED, FAILED, SKIPPED, UNKNOWN;

    companion object {
        /**
         * Exact, case-sensitive name match; anything unmatched falls back to UNKNOWN.
         */
        fun fromName(s: String?): DeliveryStatus2 =
            entries.firstOrNull { it.name == s && it != UNKNOWN } ?: UNKNOWN
    }
}
