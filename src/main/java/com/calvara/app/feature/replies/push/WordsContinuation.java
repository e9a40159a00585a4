/*
 * Holds the paused state of PushMessageBuilder.findPreviewText across its single suspension point.
 * label is the resume step, result is the resumed value, and L$0 is one saved local.
 */
package com.calvara.app.feature.replies.push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.replies.push.RepliesPushRenderers", f = "RepliesPushRenderers.kt", l = 116, m = "words")
final class WordsContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final PushMessageBuilder this$0;

    public WordsContinuation(PushMessageBuilder pushMessageBuilder, Continuation<Object> continuation) {
        super(continuation);
        this.this$0 = pushMessageBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as started, so findPreviewText resumes at label rather
        // than running its first step again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findPreviewText(null, this);
    }
}
