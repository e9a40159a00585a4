package app.moments

/** Whose moments the Today page shows: everyone's, or only my people's. */
enum class Audience { ALL, MINE }
