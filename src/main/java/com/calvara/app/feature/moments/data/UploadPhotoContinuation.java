/*
 * Saved coroutine frame for RemoteMomentRepository.uploadPhoto; resuming stores the value in
 * result and calls uploadPhoto with a null argument and this frame.
 */
package com.calvara.app.feature.moments.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.moments.data.RemoteMomentRepository", f = "RemoteMomentRepository.kt", l = {44}, m = "uploadPhoto")
final class UploadPhotoContinuation extends ContinuationImpl {
    int label;
    Object result;
    final RemoteMomentRepository repository;

    public UploadPhotoContinuation(RemoteMomentRepository remoteMomentRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = remoteMomentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags a resumption under the Kotlin coroutine convention, so the
        // callee reuses this frame instead of wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        return this.repository.uploadPhoto(null, this);
    }
}
