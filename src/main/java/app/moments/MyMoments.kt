package app.moments

/**
 * Your Moments, in two sections:
 *  - [current] — your current moments.
 *  - [kept] — moments you chose to keep, capped at [keptMax].
 */
data class MyMoments(
    val current: List<Moment>,
    val kept: List<Moment>,
    val keptMax: Int,
)
