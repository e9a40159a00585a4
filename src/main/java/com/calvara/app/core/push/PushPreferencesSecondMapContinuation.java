/*
 * Suspended state for UnsafeFlowFilter's emit step, keeping one saved slot, the step label and the
 * latest result. When resumed, it sets label's sign bit and calls c with null and this object.
 */
package com.calvara.app.core.push;

@w7.e_2(c = "com.calvara.app.core.push.PushPreferences$special$$inlined$map$2$2", f = "PushPreferences.kt", l = 50, m = "emit")
public final class PushPreferencesSecondMapContinuation extends w7.c_2 {
    Object saved0;
    int label;
    Object result;
    final UnsafeFlowFilter filter;

    public PushPreferencesSecondMapContinuation(UnsafeFlowFilter filter, u7.d_2 continuation) {
        super(continuation);
        this.filter = filter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return filter.c(null, this);
    }
}
