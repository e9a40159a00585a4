package app.moments

/** The viewer's standing in a plan. */
enum class PlanParticipation { AUTHOR, NONE, ASKED, IN, REMOVED }
