package app.community

import java.time.Instant

/** A correction made to the member's name. */
data class NameCorrection(
    /** The name the member had before the correction. */
    val from: String,
    val at: Instant?,
)
