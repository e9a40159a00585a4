package com.calvara.app.core.push;

/**
 * Carries the emit state of PreferenceFlowMapper across its suspension.
 */
@w7.e_2(c = "com.calvara.app.core.push.PushPreferences$special$$inlined$map$1$2", f = "PushPreferences.kt", l = 50, m = "emit")
public final class PushPreferencesMapContinuation extends w7.c_2 {
    Object saved0;
    int label;
    Object result;
    final PreferenceFlowMapper mapper;

    public PushPreferencesMapContinuation(PreferenceFlowMapper mapper, u7.d_2 continuation) {
        super(continuation);
        this.mapper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit so c treats this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return mapper.c(null, this);
    }
}
