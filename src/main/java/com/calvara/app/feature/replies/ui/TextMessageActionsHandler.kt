/*
 * Opens a one-item dialog only for text messages that are not the user's own. Choosing the item
 * goes to a ConversationSendListener, built for this fragment and message, which serves as the
 * dialog's click listener.
 */
package com.calvara.app.feature.replies.ui

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import app.chat.Message
import app.chat.MessageKind

/** Offers the report action for incoming text messages. */
internal class TextMessageActionsHandler(
    private val fragment: ConversationFragment,
) : (Message) -> Unit {
    override fun invoke(message: Message) {
        if (message.mine || message.kind != MessageKind.TEXT) return
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(R.string.message_actions_title)
            .setItems(arrayOf(fragment.getString(R.string.message_report)), ConversationSendListener(fragment, message))
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }
}
