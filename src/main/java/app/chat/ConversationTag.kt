package app.chat

/** What a line on the replies page is about. */
enum class ConversationTag { ASKS, SAY_MORE, YOUR_TURN, MORE, PLAN, WAITING, NOT_IN, CLOSED, CALLED_OFF, REPLY, SAME }
