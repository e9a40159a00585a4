package com.calvara.app.core.push;

public final class PushPreferencesSecondFlow implements q8.g_2 {
    final q8.g_2 upstream;

    public PushPreferencesSecondFlow(q8.g_2 sessionFlow) {
        this.upstream = sessionFlow;
    }

    /**
     * Each collector is wrapped in its own UnsafeFlowFilter; a suspension passes straight through.
     */
    @Override
    public final Object d(q8.h_2 collector, u7.d_2 continuation) {
        Object value = this.upstream.d(new UnsafeFlowFilter<>(collector), continuation);
        if (value == v7.a_2.COROUTINE_SUSPENDED) {
            return value;
        }
        return q7.n_2.a;
    }
}
