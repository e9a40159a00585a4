/*
 * Keeps only the step label and latest result for SessionEnder.onUnauthorized, with no saved
 * slots. On resume it stores the result, sets label's sign bit and re-enters onUnauthorized with
 * null, false and this object.
 */
package com.calvara.app.core.network;

@w7.e_2(c = "com.calvara.app.core.network.SessionEnder", f = "SessionEnder.kt", l = {92, 93, 95, 95}, m = "onUnauthorized")
final class SessionEnderUnauthorizedContinuation extends w7.c_2 {
    int label;
    Object result;
    final SessionEnder manager;

    public SessionEnderUnauthorizedContinuation(SessionEnder manager, w7.c_2 continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return manager.onUnauthorized(null, false, this);
    }
}
