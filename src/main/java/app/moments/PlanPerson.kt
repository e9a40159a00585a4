package app.moments

/** One cohort entry. */
data class PlanPerson(
    val ref: String?,
    val name: String,
    val profileId: String?,
    val photo: String?,
    val programme: String?,
    val year: Int?,
    val myPeople: Boolean,
)
