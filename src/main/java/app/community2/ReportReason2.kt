package app.community2

enum class ReportReason2 {
    HARASSMENT, SEXUAL_HARASSMENT, HATE, THREAT, DOXXING, SPAM, NUDITY_OR_VIOLENCE, IMPERSONATION, OTHER;

    companion object {
        const val NOTE_MAX = 200

        /** Which reasons apply to [target]. */
        fun reasonsFor(target: ReportTarget): List<ReportReason2> =
            if (target == ReportTarget.PERSON) entries
            else entries.filter { it != IMPERSONATION }

        /**
         * Whether a report payload is submittable: the reason must apply to
         * the target, and a note is allowed ONLY for OTHER (else must be
         * empty), ≤200 code points trimmed.
         */
        fun isValidReport(target: ReportTarget, reason: ReportReason2, note: String?): Boolean {
            // A reason that does not apply fails here, such as IMPERSONATION for a non-PERSON
            // target.
            if (reason !in reasonsFor(target)) return false
            val n = note?.trim().orEmpty()
            // Counts code points, so a surrogate-pair emoji counts once toward 200;
            // whitespace-only notes trim to empty and fail.
            return if (reason == OTHER) n.isNotEmpty() && n.codePointCount(0, n.length) <= NOTE_MAX
            else n.isEmpty()
        }
    }
}
