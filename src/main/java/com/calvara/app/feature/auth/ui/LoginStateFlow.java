/*
 * Collection is lazy, so nothing upstream runs until collect is called. Each call wraps the
 * caller's collector and the login view model in a fresh ExpiryFlowCollector, so separate
 * collections share no collector state.
 */
package com.calvara.app.feature.auth.ui;

import q7.Unit;

import q8.Flow;
import q8.FlowCollector;

import u7.Continuation;

import v7.CoroutineSingletons;

/**
 * Flow that passes each upstream value through an {@link ExpiryFlowCollector}.
 */
public final class LoginStateFlow implements Flow {
    final Flow upstream;
    final LoginViewModel viewModel;

    public LoginStateFlow(Flow flow, LoginViewModel loginViewModel) {
        this.upstream = flow;
        this.viewModel = loginViewModel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new ExpiryFlowCollector<>(flowCollector, this.viewModel), continuation);
        // If upstream suspends, the suspension marker goes back unchanged so the caller resumes
        // later. Otherwise collection has finished and Unit is returned.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
   }
}
