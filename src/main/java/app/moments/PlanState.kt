package app.moments

/**
 * The plan shape: [you]'s participation state, whether it's [open] to others,
 * whether it's been [calledOff], and its identifier [planId].
 */
data class PlanState(
    val you: PlanParticipation,
    val open: Boolean,
    val calledOff: Boolean,
    val planId: String?,
)
