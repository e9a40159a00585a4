/*
 * Suspended state for PushPreferences.readAskAgainAfterMs, holding only the step label, the latest
 * result and the owning preferences. DebugMetadata records the source class, file and method name
 * for coroutine debugging.
 */
package com.calvara.app.core.push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.core.push.PushPreferences", f = "PushPreferences.kt", l = 33, m = "askAgainAfterMs")
final class PushPreferencesAskAgainContinuation extends ContinuationImpl {
    int label;
    Object result;
    final PushPreferences preferences;

    public PushPreferencesAskAgainContinuation(PushPreferences pushPreferences, Continuation<Object> continuation) {
        super(continuation);
        this.preferences = pushPreferences;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set before readAskAgainAfterMs is called again with this object.
        this.label |= Integer.MIN_VALUE;
        return this.preferences.readAskAgainAfterMs(this);
    }
}
