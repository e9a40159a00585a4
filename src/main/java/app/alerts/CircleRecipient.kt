/*
 * A circle alert contact whose toString omits both name and phone number.
 */
package app.alerts

data class CircleRecipient(
    val contactId: Long,
    val name: String,
    val phoneNumber: String,
) {
    override fun toString(): String = "CircleRecipient(id=$contactId, phone=<redacted>)"
}
