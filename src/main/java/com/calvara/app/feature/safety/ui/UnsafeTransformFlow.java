/*
 * Collects an upstream flow through a TimestampedSessionMapper that wraps the downstream
 * collector, so each upstream value reaches collectors after passing through that mapper.
 */
package com.calvara.app.feature.safety.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** Mapped flow from SessionStatusViewModel: collects the source through [TimestampedSessionMapper]. */
public final class UnsafeTransformFlow implements Flow {
    final Flow source;

    public UnsafeTransformFlow(Flow source) {
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // The caller's continuation is passed straight through, so the upstream collect suspends
        // and resumes in the caller's coroutine.
        Object outcome = source.collect(new TimestampedSessionMapper<>(flowCollector), continuation);
        // Passing on the suspension marker lets the caller suspend too. Any other outcome means
        // collection finished, which is reported as Unit.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }
}
