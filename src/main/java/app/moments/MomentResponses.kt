package app.moments

/**
 * The responses on a moment:
 *  - [same] — the SAME responses; null when there are none.
 *  - [sayMore] — whether someone asked to say more.
 *  - [more] — a follow-up, if any.
 *  - [plan] — the plan and your standing in it; null when there's none.
 *  - [canReply] — whether you may reply.
 *  - [replyId] — your reply to this moment, when you've made one.
 *  - [author] — the moment's author, when shown; otherwise null.
 */
data class MomentResponses(
    val same: ResponseDetails?,
    val sayMore: Boolean,
    val more: FollowUp?,
    val plan: PlanState?,
    val canReply: Boolean,
    val replyId: String?,
    val author: AuthorLines?,
) {
    companion object {
        /**
         * Shared by every empty() call; all optional parts are null and both flags false, so
         * replying is off.
         */
        private val NONE = MomentResponses(
            same = null, sayMore = false, more = null,
            plan = null, canReply = false, replyId = null, author = null,
        )
        /**
         * Callable from Java as MomentResponses.empty().
         */
        @JvmStatic
        fun empty(): MomentResponses = NONE
    }
}
