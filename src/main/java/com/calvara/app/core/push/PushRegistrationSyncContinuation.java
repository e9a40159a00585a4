package com.calvara.app.core.push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Suspended state for PushRegistration.sync, keeping four saved slots, the step label and the
 * latest result across its suspension points. DebugMetadata names the source class, file and
 * method for coroutine debugging.
 */
@DebugMetadata(c = "com.calvara.app.core.push.PushRegistration", f = "PushRegistration.kt", l = {75, 53, 57, 63}, m = "sync")
final class PushRegistrationSyncContinuation extends ContinuationImpl {
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    int label;
    Object result;
    final PushRegistration registration;

    public PushRegistrationSyncContinuation(PushRegistration pushRegistration, Continuation<Object> continuation) {
        super(continuation);
        this.registration = pushRegistration;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // After storing the result and setting label's sign bit, sync is re-entered with this
        // object as its only argument.
        return this.registration.sync(this);
    }
}
