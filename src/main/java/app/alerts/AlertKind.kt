package app.alerts

/** What a circle alert tells the contact. */
enum class AlertKind { WALK_NO_RESPONSE, SOS_STARTED, SOS_LOCATION, ALL_CLEAR, SOS_RESOLVED, SOS_CANCELLED }
