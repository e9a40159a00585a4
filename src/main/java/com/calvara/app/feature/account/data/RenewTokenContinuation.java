/*
 * Holds the suspended state of RemoteAccountRepository.renewToken so it can be resumed.
 * invokeSuspend saves the delivered result and calls renewToken again, handing over this object as
 * its only argument.
 */
package com.calvara.app.feature.account.data;

import w7.ContinuationImpl;
import w7.DebugMetadata;
import u7.Continuation;

@DebugMetadata(c = "com.calvara.app.feature.account.data.RemoteAccountRepository", f = "RemoteAccountRepository.kt", l = {106, 107, 113}, m = "renewToken")
final class RenewTokenContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final RemoteAccountRepository repository;

    public RenewTokenContinuation(RemoteAccountRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes, so label 2 becomes Integer.MIN_VALUE + 2 and the lower bits
        // are kept.
        this.label |= Integer.MIN_VALUE;
        return this.repository.renewToken(this);
    }
}
