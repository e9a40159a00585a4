/*
 * Adapts an upstream flow for AccountViewModel by routing each collection through a new
 * TimestampingCollector. That collector receives both the downstream collector and the view model.
 */
package com.calvara.app.feature.account.ui;

import q7.Unit;
import q8.Flow;
import q8.FlowCollector;
import u7.Continuation;
import v7.CoroutineSingletons;

public final class AccountViewModelFlow implements Flow {
    final Flow upstream;
    final AccountViewModel viewModel;

    public AccountViewModelFlow(Flow flow, AccountViewModel accountViewModel) {
        this.upstream = flow;
        this.viewModel = accountViewModel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new TimestampingCollector<>(flowCollector, this.viewModel), continuation);
        // A suspension marker is returned unchanged so the caller suspends as well. Otherwise
        // collection has finished and Unit is returned.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
