package app.chat

/** A written message, or a system line telling of an [EventKind]. */
enum class MessageKind { TEXT, SYSTEM }
