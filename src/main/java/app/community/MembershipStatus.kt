package app.community

/** Where the member stands with the community. */
enum class MembershipStatus { NONE, PENDING, MEMBER, ENDED, BANNED }
