/*
 * Holds the suspended state of AccountDataWiper.wipe between resumptions. invokeSuspend stores the
 * delivered result and calls wipe again, with 0L for its first argument and this object as its
 * continuation.
 */
package com.calvara.app.feature.account.session;

import w7.ContinuationImpl;
import w7.DebugMetadata;
import u7.Continuation;

@DebugMetadata(c = "com.calvara.app.feature.account.session.AccountDataWiper", f = "AccountDataWiper.kt", l = {26, 33}, m = "wipe")
final class AccountDataWiperContinuation extends ContinuationImpl {
    int I$0;
    long J$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final AccountDataWiper wiper;

    public AccountDataWiperContinuation(AccountDataWiper wiper, Continuation continuation) {
        super(continuation);
        this.wiper = wiper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is set, so label 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.wiper.wipe(0L, this);
    }
}
