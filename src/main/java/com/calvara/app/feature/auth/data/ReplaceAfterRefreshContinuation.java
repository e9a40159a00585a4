/*
 * Keeps the paused state of DataStoreSessionStorage.replaceAfterRefresh, which the DebugMetadata
 * lists with one suspension point.
 */
package com.calvara.app.feature.auth.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.data.DataStoreSessionStorage", f = "DataStoreSessionStorage.kt", l = 136, m = "replaceAfterRefresh")
final class ReplaceAfterRefreshContinuation extends ContinuationImpl {
    /**
     * L$0 holds the single object value replaceAfterRefresh needs once it resumes.
     */
    Object L$0;
    Object result;
    int label;
    final DataStoreSessionStorage storage;
    public ReplaceAfterRefreshContinuation(final DataStoreSessionStorage storage,
            final ContinuationImpl continuation) {
        super(continuation);
        this.storage = storage;
    }

    @Override
	public final Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed.
        label |= 0x80000000;
        // Re-enters replaceAfterRefresh with this object as continuation; its two object
        // parameters get null here, and its outcome is returned unchanged.
        return storage.replaceAfterRefresh(null, null, this);
    }
}
