/*
 * Keeps the paused state of SessionUserFlow.emit, which the DebugMetadata ties to a map stage in
 * RemoteAuthRepository with one suspension point.
 */
package com.calvara.app.feature.auth.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.data.RemoteAuthRepository$special$$inlined$map$1$2", f = "RemoteAuthRepository.kt", l = 50, m = "emit")
public final class RemoteAuthMapEmitContinuation extends ContinuationImpl {
    /**
     * L$0 is the one object value emit keeps while the downstream collector is suspended.
     */
    Object L$0;
    Object result;
    int label;
    final SessionUserFlow flow;
    /**
     * Accepts any Continuation as completion, so emit's caller needs no particular continuation
     * type.
     */
    public RemoteAuthMapEmitContinuation(final SessionUserFlow flow,
            final Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
	public final Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed.
        label |= 0x80000000;
        // The value emit returns, including the suspended marker, passes straight through to the
        // resumer.
        return flow.emit(null, this);
    }
}
