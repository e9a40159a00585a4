/*
 * Handles a dialog button for ConversationFragment, acting by kind. Kind 0 ends the conversation
 * through the view model, and any other value calls the helpline helper.
 */
package com.calvara.app.feature.replies.ui;

import android.content.DialogInterface;

import com.calvara.app.feature.social.ui.NudgeDialogHelper;

public final class ConversationDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ConversationFragment fragment;

    public ConversationDialogListener(ConversationFragment conversationFragment, int i) {
        this.kind = i;
        this.fragment = conversationFragment;
    }

    /**
     * The button index is ignored, so the same action runs whichever button this listener is
     * attached to.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ConversationFragment conversationFragment = this.fragment;
        switch (this.kind) {
            case 0:
                conversationFragment.getViewModel().endConversation();
                return;
            default:
                NudgeDialogHelper.INSTANCE.callHelpline(conversationFragment);
                return;
        }
    }
}
