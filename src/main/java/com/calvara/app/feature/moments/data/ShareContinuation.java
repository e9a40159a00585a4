/*
 * Saved coroutine frame for a RemoteMomentRepository call; on resume it records the value and
 * calls submit with a null argument and itself.
 */
package com.calvara.app.feature.moments.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.moments.data.RemoteMomentRepository", f = "RemoteMomentRepository.kt", l = {55}, m = "share")
final class ShareContinuation extends ContinuationImpl {
    Object id;
    int label;
    Object result;
    final RemoteMomentRepository repository;

    public ShareContinuation(RemoteMomentRepository remoteMomentRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = remoteMomentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumption by the Kotlin coroutine convention, so
        // the callee reuses this frame and its id field.
        this.label |= Integer.MIN_VALUE;
        return this.repository.submit(null, this);
    }
}
