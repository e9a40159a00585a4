package app.moments

/** What moderation did to a moment or message. */
enum class NoticeState { HELD, COLLAPSED, REMOVED }
