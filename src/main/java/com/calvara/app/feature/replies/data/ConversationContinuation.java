/*
 * Holds the paused state of RemoteRepliesRepository.conversation: label is the step to resume at,
 * result is the value it resumes with, and L$0 is one saved local.
 */
package com.calvara.app.feature.replies.data;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calvara.app.feature.replies.data.RemoteRepliesRepository", f = "RemoteRepliesRepository.kt", l = 63, m = "conversation")
final class ConversationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final RemoteRepliesRepository this$0;

    public ConversationContinuation(RemoteRepliesRepository remoteRepliesRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = remoteRepliesRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as already started, so conversation resumes at
        // label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.conversation(null, this);
    }
}
