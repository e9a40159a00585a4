/*
 * Keeps the paused state of DataStoreSessionStorage.replaceToken, which the DebugMetadata lists
 * with one suspension point.
 */
package com.calvara.app.feature.auth.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.data.DataStoreSessionStorage", f = "DataStoreSessionStorage.kt", l = 124, m = "replaceToken")
final class ReplaceTokenContinuation extends ContinuationImpl {
    /**
     * L$0 is the one object value replaceToken keeps across its suspension.
     */
    Object L$0;
    Object result;
    int label;
    final DataStoreSessionStorage storage;
    /**
     * Accepts any Continuation as completion, which then receives replaceToken's final result.
     */
    public ReplaceTokenContinuation(final DataStoreSessionStorage storage,
            final Continuation continuation) {
        super(continuation);
        this.storage = storage;
    }

    @Override
	public final Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed.
        label |= 0x80000000;
        // replaceToken takes only the continuation, so nothing else is passed on re-entry.
        return storage.replaceToken(this);
    }
}
