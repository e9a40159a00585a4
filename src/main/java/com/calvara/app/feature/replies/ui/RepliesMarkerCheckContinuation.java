/*
 * Holds the paused state of ReplyRefreshGate.refresh: label is the resume step, result is the
 * resumed value, and L$0 is one saved local.
 */
package com.calvara.app.feature.replies.ui;

@w7.e_2(c = "com.calvara.app.feature.replies.ui.RepliesMarker", f = "RepliesMarker.kt", l = 33, m = "check")
final class RepliesMarkerCheckContinuation extends w7.c_2 {
    Object L$0;
    int label;
    Object result;
    final ReplyRefreshGate this$0;

    public RepliesMarkerCheckContinuation(ReplyRefreshGate replyRefreshGate, u7.d_2 continuation) {
        super(continuation);
        this.this$0 = replyRefreshGate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as already started before refresh is entered again with
        // false.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refresh(false, this);
    }
}
