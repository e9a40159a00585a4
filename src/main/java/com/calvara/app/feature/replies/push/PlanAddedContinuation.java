/*
 * Holds the paused state of PushMessageBuilder.planAddedMessage across its single suspension
 * point. label is the resume step, result is the resumed value, and L$0 and L$1 are two saved
 * locals.
 */
package com.calvara.app.feature.replies.push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.replies.push.RepliesPushRenderers", f = "RepliesPushRenderers.kt", l = 64, m = "planAdded")
final class PlanAddedContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final PushMessageBuilder this$0;

    public PlanAddedContinuation(PushMessageBuilder pushMessageBuilder, Continuation<Object> continuation) {
        super(continuation);
        this.this$0 = pushMessageBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as started, so the builder resumes at label rather than
        // running its first step again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.planAddedMessage(null, this);
    }
}
