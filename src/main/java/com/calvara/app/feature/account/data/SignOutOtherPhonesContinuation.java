/*
 * Holds the suspended state of RemoteAccountRepository.signOutOtherPhones across its suspensions.
 * On resume it stores the delivered result and re-enters signOutOtherPhones, with null as the
 * first argument and this object as the continuation.
 */
package com.calvara.app.feature.account.data;

import w7.ContinuationImpl;
import w7.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.account.data.RemoteAccountRepository", f = "RemoteAccountRepository.kt", l = {47, 49, 66}, m = "signOutOtherPhones")
final class SignOutOtherPhonesContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final RemoteAccountRepository repository;

    public SignOutOtherPhonesContinuation(RemoteAccountRepository repository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The low bits of label survive the OR, so label 2 becomes Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return this.repository.signOutOtherPhones(null, this);
    }
}
