/*
 * Keeps the paused state of RemoteAuthRepository.endOnServer, which the DebugMetadata lists with
 * one suspension point.
 */
package com.calvara.app.feature.auth.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.data.RemoteAuthRepository", f = "RemoteAuthRepository.kt", l = 205, m = "endOnServer")
final class EndOnServerContinuation extends ContinuationImpl {
    /**
     * There are no L$ slots, so nothing but the resumed result and label survives endOnServer's
     * suspension.
     */
    Object result;
    int label;
    final RemoteAuthRepository repository;
    public EndOnServerContinuation(final RemoteAuthRepository repository,
            final ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
	public final Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed.
        label |= 0x80000000;
        // The suspended marker returned here tells the resumer that endOnServer paused again.
        return repository.endOnServer(null, this);
    }
}
