/*
 * Carries the suspended state of a PendingDeletionMapper emit call. On resume it records the
 * result, flags label and re-enters emit, with a null value and itself as the continuation.
 */
package com.calvara.app.feature.account.data;

import w7.ContinuationImpl;
import w7.DebugMetadata;
import u7.Continuation;

@DebugMetadata(c = "com.calvara.app.feature.account.data.DataStorePendingDeletionStore$special$$inlined$map$1$2", f = "DataStorePendingDeletionStore.kt", l = {50}, m = "emit")
public final class PendingDeletionStoreEmitContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    // The mapper whose emit is re-entered, supplied by whoever creates this continuation.
    final PendingDeletionMapper this$0;

    public PendingDeletionStoreEmitContinuation(PendingDeletionMapper this$0, Continuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE keeps the low bits, so label 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
