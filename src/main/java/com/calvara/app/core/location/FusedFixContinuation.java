/*
 * Holds the suspended state of FusedLocationProvider.fusedFix. The label records the step, three
 * object slots and one long hold saved values, and result holds the latest outcome. When the
 * awaited work finishes, invokeSuspend stores the outcome and calls fusedFix again with this
 * continuation.
 */
package com.calvara.app.core.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.core.location.FusedLocationProvider", f = "FusedLocationProvider.kt", l = {245, 167}, m = "fusedFix")
final class FusedFixContinuation extends ContinuationImpl {
    long savedLong;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    int label;
    Object result;
    final FusedLocationProvider provider;

    public FusedFixContinuation(FusedLocationProvider provider, ContinuationImpl continuation) {
        super(continuation);
        this.provider = provider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The outcome is stored before re-entry so it is in place when fusedFix runs again.
        this.result = obj;
        // Sign bit marks a resumed call so fusedFix reuses this continuation
        this.label |= Integer.MIN_VALUE;
        // The other arguments are null, zero and false; only this continuation carries the state.
        return FusedLocationProvider.fusedFix(provider, null, 0L, 0L, false, this);
    }
}
