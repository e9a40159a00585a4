package app.moments

/** Where a moment is in its life. */
enum class MomentLifeStatus { WAITING, LIVE, ENDED }
