package app.moments

/** Who a new moment is written for. */
enum class MomentAudience { COMMUNITY, MY_PEOPLE }
