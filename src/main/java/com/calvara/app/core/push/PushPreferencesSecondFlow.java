/*
 * A Flow of booleans over a Preferences flow whose pipeline is built anew on every collection.
 * Each collect creates an UnsafeFlowFilter, applies it to the upstream and collects the result
 * straight into the caller's collector.
 */
package com.calvara.app.core.push;

import androidx.datastore.preferences.core.Preferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PushPreferencesSecondFlow implements Flow<Boolean> {
    final Flow<Preferences> upstream;

    public PushPreferencesSecondFlow(Flow<Preferences> sessionFlow) {
        this.upstream = sessionFlow;
    }

    /**
     * Each collector gets the flow UnsafeFlowFilter maps; a suspension passes straight through.
     */
    @Override
    public final Object collect(FlowCollector<? super Boolean> collector, Continuation<? super Unit> continuation) {
        // A new filter is made per call, so no filter instance is shared between collectors.
        Object value = new UnsafeFlowFilter().filter(this.upstream).collect(collector, continuation);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return Unit.INSTANCE;
    }
}
