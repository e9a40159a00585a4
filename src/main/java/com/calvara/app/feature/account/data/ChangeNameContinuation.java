/*
 * Keeps the suspended state of RemoteAccountRepository.changeName between resumptions.
 * invokeSuspend records the incoming result and calls changeName again, with null as the first
 * argument and this object as the continuation.
 */
package com.calvara.app.feature.account.data;

import w7.ContinuationImpl;
import w7.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.account.data.RemoteAccountRepository", f = "RemoteAccountRepository.kt", l = {72, 76}, m = "changeName")
final class ChangeNameContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final RemoteAccountRepository repository;

    public ChangeNameContinuation(RemoteAccountRepository repository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit leaves the rest of label intact, so label 2 becomes
        // Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return this.repository.changeName(null, this);
    }
}
