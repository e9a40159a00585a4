package app.chat

/** Your side of a conversation: whose turn it is, whether you may write, whether it is paused. */
data class ReplyMoment(val turn: DeliveryState, val canReply: Boolean, val paused: Boolean) {
    companion object {
        /** [you] with its turn set to [state]. */
        @JvmStatic
        fun withDeliveryState(you: ReplyMoment, state: DeliveryState) = you.copy(turn = state)
    }
}
