/*
 * Exposes source as a Flow whose items pass through a MappedFlowCollector that also holds the
 * storage; collection starts only when collect is called.
 */
package com.calvara.app.feature.auth.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import q8.o_2;

public final class SessionStorageFlow implements Flow {
    final DataStoreSessionStorage storage;
    final Flow source;

    /**
     * The source is typed o_2 here but kept as a plain Flow.
     */
    public SessionStorageFlow(final o_2 source, final DataStoreSessionStorage storage) {
        this.source = source;
        this.storage = storage;
    }

    @Override
	public final Object collect(FlowCollector flowCollector,
            Continuation continuation) {
        // Each collect gets its own MappedFlowCollector around the downstream collector and
        // storage.
        Object collect = source.collect(new MappedFlowCollector<>(flowCollector, storage),
                continuation);
        // A suspended source returns the marker; otherwise Unit signals completed collection,
        // whatever source returned.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
