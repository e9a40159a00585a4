package app.chat

/** A plan's group chat, or a private reply to a moment. */
enum class ConversationKind { PLAN, REPLY }
