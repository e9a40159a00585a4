package app.community

/** The verdict staff gave on a request. */
enum class DecisionOutcome { VERIFIED, REFUSED }
