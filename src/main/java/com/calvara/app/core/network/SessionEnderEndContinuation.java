/*
 * Keeps the suspended state of SessionEnder.end: two saved slots, the step label and the latest
 * result. On resume it stores the result, sets label's sign bit and calls end again with this
 * object.
 */
package com.calvara.app.core.network;

@w7.e_2(c = "com.calvara.app.core.network.SessionEnder", f = "SessionEnder.kt", l = {119, 121}, m = "end")
final class SessionEnderEndContinuation extends w7.c_2 {
    Object saved0;
    Object saved1;
    int label;
    Object result;
    final SessionEnder manager;

    public SessionEnderEndContinuation(SessionEnder manager, w7.c_2 continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return manager.end(null, null, this);
    }
}
