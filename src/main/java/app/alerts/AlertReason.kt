package app.alerts

/**
 * Why a contact cannot be sent an alert.
 */
enum class AlertReason {
    NOT_INDIAN_MOBILE,
    NOT_IN_FIRST_FIVE,
    DUPLICATE_NUMBER,
    NOT_AVAILABLE,
    NUMBER_LIMIT,
    PERSON_LIMIT,
    SERVER_LIMIT,
    TOO_LATE,
    ENDED,
    CONTACT_GONE,
    OTHER;

    /**
     * Matching is exact and case-sensitive, so a differently cased name becomes OTHER.
     */
    companion object {
        /** Unknown names map to [OTHER]; null stays null. */
        fun fromName(s: String?): AlertReason? =
            s?.let { value -> entries.firstOrNull { it.name == value } ?: OTHER }
    }
}
