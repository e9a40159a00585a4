/*
 * Holds the paused state of RemoteRepliesRepository.send: label is the step to resume at, result
 * is the value it resumes with, and L$0 is one saved local.
 */
package com.calvara.app.feature.replies.data;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calvara.app.feature.replies.data.RemoteRepliesRepository", f = "RemoteRepliesRepository.kt", l = 68, m = "send")
final class SendMessageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final RemoteRepliesRepository this$0;

    public SendMessageContinuation(RemoteRepliesRepository remoteRepliesRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = remoteRepliesRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells send that this is its own started frame, so it resumes at label
        // rather than beginning again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.send(null, null, this);
    }
}
