/*
 * Groups reply items into four lists plus a fresh flag.
 */
package app.chat

data class RepliesPage(
    val needsYou: List<ReplyItem>,
    val plans: List<ReplyItem>,
    val conversations: List<ReplyItem>,
    val same: List<ReplyItem>,
    val fresh: Boolean,
) {
    /**
     * Ignores fresh; empty only when all four lists are.
     */
    val isEmpty: Boolean
        get() = needsYou.isEmpty() && plans.isEmpty() && conversations.isEmpty() && same.isEmpty()
}
