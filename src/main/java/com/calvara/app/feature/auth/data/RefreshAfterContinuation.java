/*
 * Keeps the paused state of SessionRefresher.refreshAfter, which the DebugMetadata lists with
 * three suspension points.
 */
package com.calvara.app.feature.auth.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.data.SessionRefresher", f = "SessionRefresher.kt", l = {88, 38, 43}, m = "refreshAfter")
final class RefreshAfterContinuation extends ContinuationImpl {
    // L$0 to L$2 carry three object values refreshAfter needs after each resume.
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int label;
    final SessionRefresher refresher;
    public RefreshAfterContinuation(final SessionRefresher refresher,
            final ContinuationImpl continuation) {
        // The given continuation is the completion that gets refreshAfter's final result.
        super(continuation);
        this.refresher = refresher;
    }

    @Override
	public final Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed.
        label |= 0x80000000;
        // The outcome of refreshAfter, a value or the suspended marker, is returned as is.
        return refresher.refreshAfter(null, this);
    }
}
