package app.journey

/** Where a walk stands against its check-in: on track, check-in missed, or no response after the nudge. */
enum class Phase { ON_TRACK, MISSED, NO_RESPONSE }
