/*
 * Keeps the suspended state of RemoteAccountRepository.requestDeletion so it can continue after
 * suspending. invokeSuspend records the result and calls requestDeletion again, with null for its
 * first argument and this object as its continuation.
 */
package com.calvara.app.feature.account.data;

import w7.ContinuationImpl;
import w7.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.account.data.RemoteAccountRepository", f = "RemoteAccountRepository.kt", l = {82, 90}, m = "requestDeletion")
final class RequestDeletionContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final RemoteAccountRepository repository;

    public RequestDeletionContinuation(RemoteAccountRepository repository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added, so label 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.repository.requestDeletion(null, this);
    }
}
