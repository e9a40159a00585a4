/*
 * Bundles an AlertsMode choice with a list of server-reported ServerAlert deliveries as immutable
 * value data.
 */
package app.alerts

data class EmergencyAlerts(
    val choice: AlertsMode,
    val alerts: List<ServerAlert>
)
