/*
 * Kotlin continuation for the render step of the people push renderer. invokeSuspend stores the
 * value it is resumed with, sets the sign bit of label, and re-enters
 * PeopleRequestRenderer.transform with a null input and this object. The DebugMetadata links it to
 * PeoplePushRenderer.kt for stack traces.
 */
package com.calvara.app.feature.social.push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.social.push.PeoplePushRenderer$renderer$1", f = "PeoplePushRenderer.kt", l = 19, m = "render")
final class PeopleRenderContinuation extends ContinuationImpl {
    Object state;
    int label;
    Object result;
    final PeopleRequestRenderer renderer;

    public PeopleRenderContinuation(PeopleRequestRenderer renderer, Continuation<Object> completion) {
        super(completion);
        this.renderer = renderer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return renderer.transform(null, this);
    }
}
