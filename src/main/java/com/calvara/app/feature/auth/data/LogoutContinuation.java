/*
 * Keeps the paused state of RemoteAuthRepository.logout, which the DebugMetadata lists with three
 * suspension points.
 */
package com.calvara.app.feature.auth.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.data.RemoteAuthRepository", f = "RemoteAuthRepository.kt", l = {151, 152,
        153}, m = "logout")
final class LogoutContinuation extends ContinuationImpl {
    // One slot, L$0, serves all three suspension points; label tells logout which of them to
    // continue after.
    Object L$0;
    Object result;
    int label;
    final RemoteAuthRepository repository;
    public LogoutContinuation(final RemoteAuthRepository repository,
            final ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
	public final Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed.
        label |= 0x80000000;
        // logout takes only the continuation, so re-entry needs no placeholder arguments.
        return repository.logout(this);
    }
}
