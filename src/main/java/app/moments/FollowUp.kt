package app.moments

import java.time.Instant

/** A follow-up text, with optional shared details and time. */
data class FollowUp(
    val text: String,
    val shared: MomentWhen?,
    val at: Instant?,
)
