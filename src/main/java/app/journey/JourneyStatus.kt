/*
 * Journey lifecycle statuses, parsed from their exact enum names.
 */
package app.journey

enum class JourneyStatus {
    ACTIVE, COMPLETED, CANCELLED, EMERGENCY;

    companion object {
        /**
         * The match is case-sensitive, and any unknown string falls back to ACTIVE.
         */
        fun fromValue(value: String): JourneyStatus =
            entries.firstOrNull { it.name == value } ?: ACTIVE
    }
}
