/*
 * Wraps an upstream flow so that each collector receives values through a fresh
 * PendingDeletionMapper built around it. Work happens only when collect is called.
 */
package com.calvara.app.feature.account.data;

import q7.Unit;
import q8.Flow;
import q8.FlowCollector;
import q8.o_2;
import u7.Continuation;
import v7.CoroutineSingletons;

public final class PendingDeletionStoreFlow implements Flow {
    final Flow upstream;

    public PendingDeletionStoreFlow(o_2 source) {
        this.upstream = source;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new PendingDeletionMapper<>(flowCollector), continuation);
        // The suspension marker is passed through so the caller suspends too. Any other completion
        // is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
