package app.community

import java.time.Instant

/** The decision on a request. */
data class Outcome(
    val kind: OutcomeKind,
    val reason: String?,
    val at: Instant?,
)
