package app.contact

/** A person in the user's safety circle. */
data class SafetyContact(
    val id: Long,
    val name: String,
    val phoneNumber: String,
    val email: String?,
    val relationship: ContactRelationship,
    val priority: Int,
    val primary: Boolean,
    val enabled: Boolean,
    val inApp: Boolean,
)
