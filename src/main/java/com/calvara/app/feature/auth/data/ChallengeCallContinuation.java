/*
 * Keeps the paused state of RemoteAuthRepository.challengeCall, which the DebugMetadata lists with
 * a single suspension point.
 */
package com.calvara.app.feature.auth.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.data.RemoteAuthRepository", f = "RemoteAuthRepository.kt", l = 111, m = "challengeCall")
final class ChallengeCallContinuation extends ContinuationImpl {
    /**
     * L$0 is the one object value challengeCall keeps across its suspension.
     */
    Object L$0;
    Object result;
    int label;
    final RemoteAuthRepository repository;
    public ChallengeCallContinuation(final RemoteAuthRepository repository,
            final ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
	public final Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed.
        label |= 0x80000000;
        // Hands this continuation back to challengeCall, whose return value, possibly the
        // suspended marker, goes straight to whoever resumed this object.
        return repository.challengeCall(null, this);
    }
}
