/*
 * Saved coroutine frame for a RemoteMomentRepository call; on resume it records the value and
 * calls getById with a null argument and itself.
 */
package com.calvara.app.feature.moments.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.moments.data.RemoteMomentRepository", f = "RemoteMomentRepository.kt", l = {39}, m = "keep")
final class KeepContinuation extends ContinuationImpl {
    Object id;
    int label;
    Object result;
    final RemoteMomentRepository repository;

    public KeepContinuation(RemoteMomentRepository remoteMomentRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = remoteMomentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells the callee this is a resumption, so it reuses this
        // frame and its id field rather than allocating a new one.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getById(null, this);
    }
}
