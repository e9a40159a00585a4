package app.alerts

/** Kind of an alert the server sent; kinds the app does not know read as OTHER. */
enum class ServerAlertKind { SOS_STARTED, SOS_RESOLVED, SOS_CANCELLED, OTHER }
