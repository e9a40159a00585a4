package app.alerts

data class CircleAlertSnapshot(
    val userId: Long,
    val recipients: List<CircleRecipient>,
    val deliveries: List<CircleDelivery>,
    val pendingReports: List<CircleDelivery>,
) {
    /**
     * Prints only counts, keeping recipient and delivery details out of logs.
     */
    override fun toString(): String =
        "CircleAlertSnapshot(user=$userId, recipients=${recipients.size}, pending=${pendingReports.size})"
}
