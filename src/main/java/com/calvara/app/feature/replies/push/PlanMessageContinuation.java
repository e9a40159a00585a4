/*
 * Holds the paused state of PushMessageBuilder.planMessage across its two suspension points. label
 * records which one to resume at, result is the resumed value, and L$0 to L$3 are four saved
 * locals.
 */
package com.calvara.app.feature.replies.push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.replies.push.RepliesPushRenderers", f = "RepliesPushRenderers.kt", l = {73, 77}, m = "planMessage")
final class PlanMessageContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final PushMessageBuilder this$0;

    public PlanMessageContinuation(PushMessageBuilder pushMessageBuilder, Continuation<Object> continuation) {
        super(continuation);
        this.this$0 = pushMessageBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as started, so the builder resumes at the step in label
        // instead of from the top.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.planMessage(null, this);
    }
}
