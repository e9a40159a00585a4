package app.moments

/**
 * Someone else's Moments: their [live] moments, and their [kept] ones beside.
 */
data class ProfileMoments(
    val live: List<Moment>,
    val kept: List<Moment>,
)
