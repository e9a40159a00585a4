/*
 * Holds the suspended state of a buildCircleSosPush call and re-enters that call when the awaited
 * value arrives.
 */
package com.calvara.app.feature.safetycircle.push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CirclePushRenderers.kt */
@DebugMetadata(c = "com.calvara.app.feature.safetycircle.push.CirclePushRenderers", f = "CirclePushRenderers.kt", l = 45, m = "sos")
final class SosPushRendererContinuation extends ContinuationImpl {
    /**
     * These slots keep one long and three object values alive across the suspension of
     * buildCircleSosPush.
     */
    long savedLong;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    int label;
    Object result;
    final CirclePushNotifier notifier;

    public SosPushRendererContinuation(CirclePushNotifier notifier, Continuation<Object> continuation) {
        super(continuation);
        this.notifier = notifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and leaves the step number in the lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        // The payload argument is null here, so any data the resumed call needs must come from
        // this object's saved fields.
        return this.notifier.buildCircleSosPush(null, this);
    }
}
