/*
 * Keeps the suspended state of SessionEnder.swapping in one saved slot plus the step label and
 * latest result. On resume it stores the result, sets label's sign bit and re-enters swapping with
 * this object.
 */
package com.calvara.app.core.network;

@w7.e_2(c = "com.calvara.app.core.network.SessionEnder", f = "SessionEnder.kt", l = 77, m = "swapping")
final class SessionEnderSwapContinuation<T> extends w7.c_2 {
    Object saved0;
    int label;
    Object result;
    final SessionEnder manager;

    public SessionEnderSwapContinuation(SessionEnder manager, w7.c_2 continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return manager.swapping(null, null, this);
    }
}
