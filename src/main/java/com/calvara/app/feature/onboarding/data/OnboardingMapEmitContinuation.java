/*
 * Keeps the saved state of OnboardingCompletedCollector.emit across a suspension. When the
 * coroutine resumes, invokeSuspend stores the result and calls emit again, passing itself so emit
 * can continue from where it stopped.
 */
package com.calvara.app.feature.onboarding.data;

import u7.Continuation;
import w7.ContinuationImpl;
import w7.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.onboarding.data.DataStoreOnboardingRepository$special$$inlined$map$1$2", f = "DataStoreOnboardingRepository.kt", l = {50}, m = "emit")
public final class OnboardingMapEmitContinuation extends ContinuationImpl {

    final OnboardingCompletedCollector collector;
    Object L$0;
    int label;
    Object result;


    public OnboardingMapEmitContinuation(OnboardingCompletedCollector onboardingCompletedCollector, Continuation continuation) {
        super(continuation);
        this.collector = onboardingCompletedCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The set sign bit marks this call as a resume rather than a fresh emit.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
