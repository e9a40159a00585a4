/*
 * Runs one of three ConversationFragment actions chosen by kind, casting argument to the type that
 * action needs. Kind 0 reports a Message, kind 1 sends text, and any other value answers a
 * moderation decision. Every branch returns the same unit value.
 */
package com.calvara.app.feature.replies.ui;

import app.chat.Message;
import app.community2.ModerationDecision;
import app.community2.ReportTarget;
import com.calvara.app.ContainerAccessKt;

public final class ConversationCallable implements d8.a_2 {
    /**
     * Selects the branch in b. The argument's runtime type must match that branch, or the cast
     * throws ClassCastException.
     */
    public final int kind;
    public final ConversationFragment fragment;
    public final Object argument;

    public ConversationCallable(ConversationFragment conversationFragment, Object obj, int i) {
        this.kind = i;
        this.fragment = conversationFragment;
        this.argument = obj;
    }

    @Override
    public final Object b() {
        int i = this.kind;
        q7.n_2 unit = q7.n_2.a;
        Object obj = this.argument;
        ConversationFragment conversationFragment = this.fragment;
        switch (i) {
            case 0:
                Message message = (Message) obj;
                ConversationFragment.Companion companion = ConversationFragment.Companion;
                conversationFragment.getReports().report(ReportTarget.MESSAGE, message.getId());
                return unit;
            case 1:
                String str = (String) obj;
                ConversationFragment.Companion companion2 = ConversationFragment.Companion;
                // This is read before send, so it reflects whether a conversation existed when the
                // text was sent. A null conversation means this text starts one.
                boolean firstMessage = ((ConversationUiState) conversationFragment.getViewModel().getState().getValue()).getConversation() == null;
                conversationFragment.getViewModel().send(str);
                // Only the send that starts a conversation is recorded with the usage tracker;
                // later sends skip it.
                if (firstMessage) {
                    ContainerAccessKt.appContainer(conversationFragment).getUsageTracker().record();
                }
                return unit;
            default:
                ModerationDecision moderationDecision = (ModerationDecision) obj;
                ConversationFragment.Companion companion3 = ConversationFragment.Companion;
                conversationFragment.getReports().respondToDecision(moderationDecision.getDecisionId());
                return unit;
        }
    }
}
