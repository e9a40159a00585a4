/*
 * Wraps an upstream flow so that each collection passes its values through a new
 * StringExtractingCollector around the downstream collector.
 */
package com.calvara.app.feature.account.ui;

import q7.Unit;
import q8.Flow;
import q8.FlowCollector;
import u7.Continuation;
import v7.CoroutineSingletons;

public final class AccountViewModelSecondFlow implements Flow {
    final Flow upstream;

    public AccountViewModelSecondFlow(Flow flow) {
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new StringExtractingCollector<>(flowCollector), continuation);
        // The suspension marker is passed back as is; any other completion becomes Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
