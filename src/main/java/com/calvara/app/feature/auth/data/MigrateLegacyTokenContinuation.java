/*
 * Keeps the paused state of DataStoreSessionStorage.migrateLegacyToken, which the DebugMetadata
 * lists with one suspension point.
 */
package com.calvara.app.feature.auth.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.data.DataStoreSessionStorage", f = "DataStoreSessionStorage.kt", l = 93, m = "migrateLegacyToken")
final class MigrateLegacyTokenContinuation extends ContinuationImpl {
    /**
     * L$0 holds the one object value migrateLegacyToken carries across its suspension.
     */
    Object L$0;
    Object result;
    int label;
    final DataStoreSessionStorage storage;
    public MigrateLegacyTokenContinuation(final DataStoreSessionStorage storage,
            final ContinuationImpl continuation) {
        super(continuation);
        this.storage = storage;
    }

    @Override
	public final Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed.
        label |= 0x80000000;
        // migrateLegacyToken is static and takes the storage instance as its first argument, so
        // the stored storage field is passed back in here.
        return DataStoreSessionStorage.migrateLegacyToken(storage, this);
    }
}
