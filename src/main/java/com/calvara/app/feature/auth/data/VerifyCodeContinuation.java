/*
 * Keeps the paused state of RemoteAuthRepository.verifyCode, which the DebugMetadata lists with
 * three suspension points.
 */
package com.calvara.app.feature.auth.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.auth.data.RemoteAuthRepository", f = "RemoteAuthRepository.kt", l = {65, 69, 74}, m = "verifyCode")
final class VerifyCodeContinuation extends ContinuationImpl {
    // L$0 to L$2 carry three object values verifyCode needs after each resume.
    Object L$0;
    Object L$1;
    Object L$2;
    // result takes the value or failure verifyCode resumes with; label selects which of the three
    // points to continue after.
    Object result;
    int label;
    final RemoteAuthRepository repository;
    public VerifyCodeContinuation(final RemoteAuthRepository repository,
            final ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
	public final Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed.
        label |= 0x80000000;
        // verifyCode's two object parameters get null here, and its return value passes straight
        // back.
        return repository.verifyCode(null, null,
                this);
    }
}
