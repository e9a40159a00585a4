/*
 * Holds the alert mode, message preview, per-contact plans and latest test state.
 */
package app.alerts

data class AlertSettings(
    val choice: AlertsMode,
    val preview: String?,
    val contacts: List<ContactAlertPlan>,
    val lastTest: TestAlert?,
    val testAvailable: Boolean,
)
