/*
 * Keeps the paused state of RemoteAuthRepository.profile, which the DebugMetadata lists with five
 * suspension points.
 */
package com.calvara.app.feature.auth.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.data.RemoteAuthRepository", f = "RemoteAuthRepository.kt", l = {125, 127,
        130, 138, 139}, m = "profile")
final class ProfileContinuation extends ContinuationImpl {
    // L$0 and L$1 carry object values across those five suspensions.
    Object L$0;
    Object L$1;
    // Z$0 keeps a boolean alive across suspensions, separate from the object slots.
    boolean Z$0;
    Object result;
    int label;
    final RemoteAuthRepository repository;
    public ProfileContinuation(final RemoteAuthRepository repository,
            final ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
	public final Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed.
        label |= 0x80000000;
        // false fills profile's boolean parameter on re-entry; the boolean kept for the resume is
        // Z$0.
        return repository.profile(false,
                this);
    }
}
