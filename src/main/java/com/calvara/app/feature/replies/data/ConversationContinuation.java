package com.calvara.app.feature.replies.data;

/**
 * Resume frame for fetchConversation. Before it re-enters, the top bit of label is set and the id
 * is passed as null, so any resumed state must come from this frame.
 */
@w7.e_2(c = "com.calvara.app.feature.replies.data.RemoteRepliesRepository", f = "RemoteRepliesRepository.kt", l = 63, m = "conversation")
final class ConversationContinuation extends w7.c_2 {
    Object L$0;
    int label;
    Object result;
    final RemoteRepliesRepository this$0;

    public ConversationContinuation(RemoteRepliesRepository remoteRepliesRepository, w7.c_2 continuation) {
        super(continuation);
        this.this$0 = remoteRepliesRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchConversation(null, this);
    }
}
