/*
 * Holds the suspended state of RemoteAccountRepository.cancelDeletion so the call can be resumed.
 * On resume, invokeSuspend stores the delivered result and calls cancelDeletion again, with null
 * for its first argument and this object as its continuation.
 */
package com.calvara.app.feature.account.data;

import w7.ContinuationImpl;
import w7.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.account.data.RemoteAccountRepository", f = "RemoteAccountRepository.kt", l = {97, 100}, m = "cancelDeletion")
final class CancelDeletionContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final RemoteAccountRepository repository;

    public CancelDeletionContinuation(RemoteAccountRepository repository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set and the lower bits of label stay as they were, so label 1
        // becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.repository.cancelDeletion(null, this);
    }
}
