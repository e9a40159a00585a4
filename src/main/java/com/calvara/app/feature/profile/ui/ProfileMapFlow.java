/*
 * Flow that collects its source through a ProfileStateMapper, which maps each upstream value
 * before handing it to the given collector.
 */
package com.calvara.app.feature.profile.ui;

import q7.Unit;

import q8.Flow;
import q8.FlowCollector;

import u7.Continuation;

import v7.CoroutineSingletons;

public final class ProfileMapFlow 
    implements Flow {

    final Flow $this_unsafeTransform$inlined;

    public ProfileMapFlow(Flow source) {
        this.$this_unsafeTransform$inlined = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.$this_unsafeTransform$inlined.collect(new ProfileStateMapper<>(collector), continuation);
        // Returns the suspend marker unchanged so suspension propagates; otherwise returns Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
