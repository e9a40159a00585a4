package app.chat

/** Who may reply privately to your moments. */
enum class ConversationTarget { MY_PEOPLE, COMMUNITY, NOBODY }
