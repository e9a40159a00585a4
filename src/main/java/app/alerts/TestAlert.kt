package app.alerts

import java.time.Instant

/** Latest server-reported outcome of a test alert. */
data class TestAlert(
    val status: DeliveryStatus2,
    val at: Instant?
)
