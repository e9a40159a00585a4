/*
 * Keeps the paused state of MappedFlowCollector.emit, which the DebugMetadata ties to a map stage
 * in DataStoreSessionStorage with one suspension point.
 */
package com.calvara.app.feature.auth.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.data.DataStoreSessionStorage$special$$inlined$map$1$2", f = "DataStoreSessionStorage.kt", l = 50, m = "emit")
public final class SessionStorageMapEmitContinuation extends ContinuationImpl {
    /**
     * L$0 is the single object value emit keeps across its suspension.
     */
    Object L$0;
    Object result;
    int label;
    final MappedFlowCollector collector;
    /**
     * Accepts any Continuation as completion, which gets emit's final result.
     */
    public SessionStorageMapEmitContinuation(final MappedFlowCollector collector,
            final Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
	public final Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed.
        label |= 0x80000000;
        // emit is re-entered with this continuation; whatever it returns, including the suspended
        // marker, goes back to the resumer unchanged.
        return collector.emit(null, this);
    }
}
