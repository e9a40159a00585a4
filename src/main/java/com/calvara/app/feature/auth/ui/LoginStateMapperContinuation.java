/*
 * Holds the paused state of an ExpiryFlowCollector emit call so that the call can pick up again
 * after suspending. label records the resume point, L$0 a saved local and result the value
 * delivered on resumption.
 */
package com.calvara.app.feature.auth.ui;

import u7.Continuation;

import w7.ContinuationImpl;
import w7.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.ui.LoginViewModel$special$$inlined$map$1$2", f = "LoginViewModel.kt", l = {50}, m = "emit")
public final class LoginStateMapperContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final ExpiryFlowCollector collector;

    public LoginStateMapperContinuation(ExpiryFlowCollector expiryFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = expiryFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells emit this continuation is being resumed, not created anew.
        // emit is then re-entered with a null value argument.
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
