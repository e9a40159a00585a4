/*
 * Resumes RemoteSocialRepository.ownProfile. invokeSuspend keeps the result it is handed, sets bit
 * 31 of label (0x80000000), and then re-enters ownProfile with this object as its continuation.
 */
package com.calvara.app.feature.social.data;

@w7.e_2(c = "com.calvara.app.feature.social.data.RemoteSocialRepository", f = "RemoteSocialRepository.kt", l = 40, m = "ownProfile")
final class OwnProfileContinuation extends w7.c_2 {
    int label;
    Object result;
    final RemoteSocialRepository repository;

    public OwnProfileContinuation(RemoteSocialRepository repository, w7.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return repository.ownProfile(this);
    }
}
