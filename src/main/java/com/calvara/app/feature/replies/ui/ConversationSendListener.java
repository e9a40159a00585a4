/*
 * Handles a dialog button by opening the report dialog for a message target, handing it a
 * ReportReasonHandler tied to this same fragment and message.
 */
package com.calvara.app.feature.replies.ui;

import android.content.DialogInterface;

import app.chat.Message;
import app.community2.ReportTarget;
import com.calvara.app.feature.social.ui.ReportDialogs;

public final class ConversationSendListener implements DialogInterface.OnClickListener {
    public final ConversationFragment fragment;
    public final Message message;

    public ConversationSendListener(ConversationFragment conversationFragment, Message message) {
        this.fragment = conversationFragment;
        this.message = message;
    }

    /**
     * Ignores the button index, so any button using this listener opens the report dialog.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ConversationFragment conversationFragment = this.fragment;
        Message message = this.message;
        ReportDialogs.INSTANCE.showReportDialog(conversationFragment, ReportTarget.MESSAGE, new ReportReasonHandler(conversationFragment, message));
    }
}
