/*
 * Keeps the paused state of SessionRefresher.refreshWith, which the DebugMetadata lists with two
 * suspension points.
 */
package com.calvara.app.feature.auth.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.data.SessionRefresher", f = "SessionRefresher.kt", l = {48, 56}, m = "refreshWith")
final class RefreshWithContinuation extends ContinuationImpl {
    // L$0 to L$2 carry three object values refreshWith keeps while suspended.
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int label;
    final SessionRefresher refresher;
    public RefreshWithContinuation(final SessionRefresher refresher,
            final ContinuationImpl continuation) {
        super(continuation);
        this.refresher = refresher;
    }

    @Override
	public final Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed.
        label |= 0x80000000;
        // refreshWith is static and takes the refresher as its first argument, so the stored
        // refresher is passed back in together with this continuation.
        return SessionRefresher.refreshWith(refresher, null, null, this);
    }
}
