package app.alerts

/** The user's safety-alerts choice; UNSET until they choose. */
enum class AlertsMode { ON, OFF, UNSET }
