package com.calvara.app.feature.social.data;

@w7.e_2(c = "com.calvara.app.feature.social.data.RemoteSocialRepository", f = "RemoteSocialRepository.kt", l = 48, m = "uploadProfilePhoto")
final class UploadProfilePhotoContinuation extends w7.c_2 {
    int label;
    Object result;
    final RemoteSocialRepository repository;

    public UploadProfilePhotoContinuation(RemoteSocialRepository repository, w7.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit of label marks a resumption, so uploadAvatar continues from this
        // object's saved state.
        label |= 0x80000000;
        return repository.uploadAvatar(null, this);
    }
}
