/*
 * Holds the suspended state of a buildCircleRequestPush call and re-enters that call when the
 * awaited value arrives.
 */
package com.calvara.app.feature.safetycircle.push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CirclePushRenderers.kt */
@DebugMetadata(c = "com.calvara.app.feature.safetycircle.push.CirclePushRenderers", f = "CirclePushRenderers.kt", l = 34, m = "request")
final class RequestPushRendererContinuation extends ContinuationImpl {
    /**
     * Keeps one value alive across the suspension so it can be read again after resuming.
     */
    Object savedValue;
    int label;
    /**
     * The value delivered on resumption, stored before re-entering the notifier.
     */
    Object result;
    final CirclePushNotifier notifier;

    public RequestPushRendererContinuation(CirclePushNotifier notifier, Continuation<Object> continuation) {
        super(continuation);
        this.notifier = notifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit and keeps the step number held in the
        // lower bits.
        this.label |= Integer.MIN_VALUE;
        // Passes this object back so the call can read label, result and savedValue again.
        return this.notifier.buildCircleRequestPush(this);
    }
}
