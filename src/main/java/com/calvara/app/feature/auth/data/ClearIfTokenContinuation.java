/*
 * Keeps the paused state of DataStoreSessionStorage.clearIfToken across its one suspension point,
 * as listed in the DebugMetadata.
 */
package com.calvara.app.feature.auth.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.data.DataStoreSessionStorage", f = "DataStoreSessionStorage.kt", l = 235, m = "clearIfToken")
final class ClearIfTokenContinuation extends ContinuationImpl {
    /**
     * L$0 and L$1 carry two object values clearIfToken keeps while suspended.
     */
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final DataStoreSessionStorage storage;
    public ClearIfTokenContinuation(final DataStoreSessionStorage storage,
            final ContinuationImpl continuation) {
        super(continuation);
        this.storage = storage;
    }

    @Override
	public final Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed.
        label |= 0x80000000;
        // Whatever clearIfToken returns, a value or the suspended marker, is passed back unchanged
        // to the resuming caller.
        return storage.clearIfToken(null, this);
    }
}
