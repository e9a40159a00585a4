package app.alerts

import com.calvara.app.feature.circlealert.session.withoutDeliveries

data class CircleAlertSnapshot(
    val userId: Long,
    val recipients: List<CircleRecipient>,
    val deliveries: List<CircleDelivery>,
    val pendingReports: List<CircleDelivery>,
) {
    /**
     * Any earlier delivery with the same clientRef is replaced, the new one goes last and only the
     * newest 60 are kept. A walk delivery leaves the pending reports alone; any other replaces the
     * same clientRef there, capped at 200.
     */
    fun withDelivery(delivery: CircleDelivery): CircleAlertSnapshot {
        val kept = (deliveries.filterNot { it.clientRef == delivery.clientRef } + delivery).takeLast(60)
        val pending = if (delivery.target is CircleAlertStatus.Walk) {
            pendingReports
        } else {
            (pendingReports.filterNot { it.clientRef == delivery.clientRef } + delivery).takeLast(200)
        }
        return copy(deliveries = kept, pendingReports = pending)
    }

    /** Every delivery and pending report aimed at [from] is retargeted to [to]; order and sizes stay. */
    fun carryCurrent(from: CircleAlertStatus, to: CircleAlertStatus): CircleAlertSnapshot = copy(
        deliveries = deliveries.map { if (it.target == from) it.copy(target = to) else it },
        pendingReports = pendingReports.map { if (it.target == from) it.copy(target = to) else it },
    )

    /** Drops [sent] from the pending reports. */
    fun pruneDeliveries(sent: Set<CircleDelivery>): CircleAlertSnapshot = withoutDeliveries(sent.toList())(this)

    /**
     * Prints only counts, keeping recipient and delivery details out of logs.
     */
    override fun toString(): String =
        "CircleAlertSnapshot(user=$userId, recipients=${recipients.size}, pending=${pendingReports.size})"
}
