package app.alerts

/**
 * One contact's alert plan.
 */
data class ContactAlertPlan(
    val contactId: Long,
    val name: String,
    /** Whether this contact is alerted automatically rather than only by hand. */
    val automatic: Boolean,
    /** Why this contact cannot be alerted, or null if it can. */
    val reason: AlertReason?
)
