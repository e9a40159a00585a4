package app.contact

/** What the contact form sends to add or change a safety contact. */
data class SafetyContactInput(
    val name: String,
    val phoneNumber: String,
    val email: String?,
    val relationship: ContactRelationship,
    val priority: Int,
    val primary: Boolean,
    val enabled: Boolean,
)
