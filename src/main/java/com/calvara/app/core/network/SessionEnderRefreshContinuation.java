/*
 * Keeps the suspended state of SessionEnder.refresh: two saved slots, the step label and the
 * latest result. When resumed it records the result, sets label's sign bit and re-enters refresh
 * with null and this object.
 */
package com.calvara.app.core.network;

@w7.e_2(c = "com.calvara.app.core.network.SessionEnder", f = "SessionEnder.kt", l = {104, 105, 110, 111, 113}, m = "refresh")
final class SessionEnderRefreshContinuation extends w7.c_2 {
    Object saved0;
    Object saved1;
    int label;
    Object result;
    final SessionEnder manager;

    public SessionEnderRefreshContinuation(SessionEnder manager, w7.c_2 continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return manager.refresh(null, this);
    }
}
