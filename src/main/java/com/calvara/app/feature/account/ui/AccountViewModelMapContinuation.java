/*
 * Keeps the suspended state of a TimestampingCollector emit call. On resume it records the result,
 * flags label and calls emit again, with a null value and itself as the continuation.
 */
package com.calvara.app.feature.account.ui;

import w7.ContinuationImpl;
import w7.DebugMetadata;
import u7.Continuation;

@DebugMetadata(c = "com.calvara.app.feature.account.ui.AccountViewModel$special$$inlined$map$1$2", f = "AccountViewModel.kt", l = {50}, m = "emit")
public final class AccountViewModelMapContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final TimestampingCollector this$0;

    public AccountViewModelMapContinuation(TimestampingCollector timestampingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = timestampingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE preserves the low bits, so label 1 becomes Integer.MIN_VALUE
        // + 1.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
