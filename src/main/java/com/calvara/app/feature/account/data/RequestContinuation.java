/*
 * Stores the suspended state of RemoteAccountRepository.request. When resumed, it keeps the
 * delivered result and re-enters request with this object as the continuation.
 */
package com.calvara.app.feature.account.data;

import w7.ContinuationImpl;
import w7.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.account.data.RemoteAccountRepository", f = "RemoteAccountRepository.kt", l = {32}, m = "request")
final class RequestContinuation extends ContinuationImpl {
    int label;
    Object result;
    final RemoteAccountRepository repository;

    public RequestContinuation(RemoteAccountRepository repository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit leaves the rest of label untouched, so label 1 becomes
        // Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.repository.request(this);
    }
}
