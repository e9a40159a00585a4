/*
 * Suspended state for PreferenceFlowMapper.emit, keeping one saved slot, the step label and the
 * latest result. When resumed, it records the result, sets label's sign bit and re-enters emit
 * with null and this object.
 */
package com.calvara.app.core.push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.core.push.PushPreferences$special$$inlined$map$1$2", f = "PushPreferences.kt", l = 50, m = "emit")
public final class PushPreferencesMapContinuation extends ContinuationImpl {
    Object saved0;
    int label;
    Object result;
    final PreferenceFlowMapper mapper;

    public PushPreferencesMapContinuation(PreferenceFlowMapper mapper, Continuation<Object> continuation) {
        super(continuation);
        this.mapper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return mapper.emit(null, this);
    }
}
