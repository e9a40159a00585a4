/*
 * Saved coroutine frame for a RemoteResponseRepository call; on resume it records the value and
 * calls executeForMoment with two null arguments and itself.
 */
package com.calvara.app.feature.moments.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.moments.data.RemoteResponseRepository", f = "RemoteResponseRepository.kt", l = {49}, m = "moment")
final class ResponseMomentContinuation extends ContinuationImpl {
    int label;
    Object result;
    final RemoteResponseRepository repository;

    public ResponseMomentContinuation(RemoteResponseRepository remoteResponseRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = remoteResponseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resumption in Kotlin's coroutine convention, so the callee
        // continues with this frame rather than treating the call as new.
        this.label |= Integer.MIN_VALUE;
        return this.repository.executeForMoment(null, null, this);
    }
}
