package app.moments

import java.time.Instant

/** A plan a moment proposed. */
data class MomentPlan(val at: Instant?, val where: String?) {
    /** Same plan, with the place given first. */
    constructor(where: String?, at: Instant?) : this(at, where)
}
