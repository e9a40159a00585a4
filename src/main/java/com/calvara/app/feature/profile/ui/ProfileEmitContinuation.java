/*
 * Saved state for ProfileStateMapper.emit across a suspension. On resume, invokeSuspend stores the
 * result and re-enters emit with this object, so the mapper continues from its saved label.
 */
package com.calvara.app.feature.profile.ui;

import u7.Continuation;
import w7.ContinuationImpl;
import w7.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.profile.ui.ProfileViewModel$special$$inlined$map$1$2", f = "ProfileViewModel.kt", l = {50}, m = "emit")
public final class ProfileEmitContinuation extends ContinuationImpl {

    final ProfileStateMapper mapper;
    Object L$0;
    int label;
    Object result;
    public ProfileEmitContinuation(ProfileStateMapper profileStateMapper, Continuation continuation) {
        super(continuation);
        this.mapper = profileStateMapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The set sign bit marks this call as a resume, not a new emit.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
