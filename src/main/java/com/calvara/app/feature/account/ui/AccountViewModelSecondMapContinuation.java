/*
 * Holds the suspended state of a StringExtractingCollector emit call so it can be resumed.
 * invokeSuspend saves the delivered result and re-enters emit, with null as the value and this
 * object as the continuation.
 */
package com.calvara.app.feature.account.ui;

import w7.ContinuationImpl;
import w7.DebugMetadata;
import u7.Continuation;

@DebugMetadata(c = "com.calvara.app.feature.account.ui.AccountViewModel$special$$inlined$map$2$2", f = "AccountViewModel.kt", l = {50}, m = "emit")
public final class AccountViewModelSecondMapContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final StringExtractingCollector this$0;

    public AccountViewModelSecondMapContinuation(StringExtractingCollector stringExtractingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = stringExtractingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only the sign bit keeps the low bits, so label 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
