/*
 * Exposes source as a Flow whose items reach the downstream collector through a SessionUserFlow
 * wrapper, starting only when collect is called.
 */
package com.calvara.app.feature.auth.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnsafeTransformAuthFlow implements Flow {
    final Flow source;

    public UnsafeTransformAuthFlow(final Flow source) {
        this.source = source;
    }

    @Override
	public final Object collect(FlowCollector flowCollector,
            Continuation continuation) {
        // Each collect wraps its own collector.
        Object collect = source.collect(new SessionUserFlow<>(flowCollector), continuation);
        // A suspended source hands back the marker; otherwise collection is done and Unit is
        // returned, dropping source's result.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
