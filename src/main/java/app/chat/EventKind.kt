package app.chat

/** What a system message tells of. */
enum class EventKind { IN, LEFT, CALLED_OFF, HAPPENED, ENDED }
