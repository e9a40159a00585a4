/*
 * Wraps a source flow so that every collector is fed through an OnboardingCompletedCollector,
 * which transforms each value before passing it to the downstream collector.
 */
package com.calvara.app.feature.onboarding.data;

import q7.Unit;

import q8.Flow;
import q8.FlowCollector;
import q8.o_2;

import u7.Continuation;

import v7.CoroutineSingletons;

public final class OnboardingMapFlow implements Flow {

    final Flow $this_unsafeTransform$inlined;

    public OnboardingMapFlow(o_2 source) {
        this.$this_unsafeTransform$inlined = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.$this_unsafeTransform$inlined.collect(new OnboardingCompletedCollector<>(collector), continuation);
        // Passes the suspend marker through so the caller suspends too; otherwise collection has
        // finished and Unit is returned.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
