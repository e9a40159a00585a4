package app.moments

/** A rough part of the day. */
enum class TimeOfDay { MORNING, AFTERNOON, EVENING, NIGHT }
