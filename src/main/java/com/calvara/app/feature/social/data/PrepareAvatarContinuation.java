/*
 * Resumes AndroidMediaSource.prepareAvatar. invokeSuspend records the incoming result, sets bit 31
 * of label, and calls prepareAvatar again with a null input and this object. No code in this class
 * writes the three state fields.
 */
package com.calvara.app.feature.social.data;

@w7.e_2(c = "com.calvara.app.feature.social.data.AndroidMediaSource", f = "MediaSource.kt", l = {53, 44}, m = "prepareAvatar")
final class PrepareAvatarContinuation extends w7.c_2 {
    Object firstState;
    Object secondState;
    Object thirdState;
    int label;
    Object result;
    final AndroidMediaSource source;

    public PrepareAvatarContinuation(AndroidMediaSource source, w7.c_2 completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return source.prepareAvatar(null, this);
    }
}
