/*
 * Resumes AndroidMediaSource.preparePhoto. invokeSuspend records the incoming result, sets bit 31
 * of label, and re-enters preparePhoto with only this object. No code in this class writes the
 * three state fields.
 */
package com.calvara.app.feature.social.data;

@w7.e_2(c = "com.calvara.app.feature.social.data.AndroidMediaSource", f = "MediaSource.kt", l = {53, 39}, m = "preparePhoto")
final class PreparePhotoContinuation extends w7.c_2 {
    Object firstState;
    Object secondState;
    Object thirdState;
    int label;
    Object result;
    final AndroidMediaSource source;

    public PreparePhotoContinuation(AndroidMediaSource source, u7.d_2 completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return source.preparePhoto(this);
    }
}
