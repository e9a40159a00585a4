package app.moments

/** A rough day, relative to today. */
enum class RelativeDay { TODAY, YESTERDAY, THIS_WEEK, THIS_MONTH, EARLIER }
