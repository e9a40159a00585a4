/*
 * Suspended state for PushRouter.handle, keeping four saved object slots, one saved flag, the step
 * label and the latest result. DebugMetadata names the source class, file and method for coroutine
 * debugging.
 */
package com.calvara.app.core.push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.core.push.PushRouter", f = "PushRouter.kt", l = {43, 46}, m = "handle")
final class PushRouterHandleContinuation extends ContinuationImpl {
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    boolean savedFlag0;
    int label;
    Object result;
    final PushRouter router;

    public PushRouterHandleContinuation(PushRouter pushRouter, Continuation<Object> continuation) {
        super(continuation);
        this.router = pushRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // After storing the result and setting label's sign bit, handle is re-entered with null
        // and this object.
        this.label |= Integer.MIN_VALUE;
        return this.router.handle(null, this);
    }
}
