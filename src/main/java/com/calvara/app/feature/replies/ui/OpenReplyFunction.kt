/*
 * Navigates from a tapped reply. A reply with a conversation id opens the conversation screen with
 * that id under "conversationId"; otherwise the moment screen opens with the moment's id under
 * "momentId". Both calls pass null navigation options.
 */
package com.calvara.app.feature.replies.ui

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import app.chat.ReplyItem

/** Opens the reply's conversation, or its moment when it has no conversation. */
internal class OpenReplyFunction(
    private val receiver: RepliesFragment,
) : (ReplyItem) -> Unit {
    override fun invoke(reply: ReplyItem) {
        val conversationId = reply.conversation
        if (conversationId != null) {
            receiver.findNavController().navigate(
                R.id.conversationFragment,
                bundleOf("conversationId" to conversationId),
                null,
            )
        } else {
            receiver.findNavController().navigate(
                R.id.momentFragment,
                bundleOf("momentId" to reply.moment.id),
                null,
            )
        }
    }
}
