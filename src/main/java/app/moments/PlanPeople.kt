package app.moments

/**
 * The five plan cohorts:
 *  - [same]
 *  - [sayMore]
 *  - [asking]
 *  - [setAside]
 *  - [inPlan]
 */
data class PlanPeople(
    val same: List<PlanPerson>,
    val sayMore: List<PlanPerson>,
    val asking: List<PlanPerson>,
    val setAside: List<PlanPerson>,
    val inPlan: List<PlanPerson>,
)
