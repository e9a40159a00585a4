package app.community

/** The kind of the last decision on a member: a refused request, an ended membership or a ban. */
enum class OutcomeKind { REFUSED, ENDED, BANNED }
