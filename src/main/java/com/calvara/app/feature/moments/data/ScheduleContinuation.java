/*
 * Saved coroutine frame for RemoteQuestionAdminRepository.schedule; resuming stores the value in
 * result and calls schedule with two null arguments and this frame.
 */
package com.calvara.app.feature.moments.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.moments.data.RemoteQuestionAdminRepository", f = "RemoteQuestionAdminRepository.kt", l = {49}, m = "schedule")
final class ScheduleContinuation extends ContinuationImpl {
    int label;
    Object result;
    final RemoteQuestionAdminRepository repository;

    public ScheduleContinuation(RemoteQuestionAdminRepository remoteQuestionAdminRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = remoteQuestionAdminRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label is the Kotlin coroutine flag for a resumption, which lets the
        // callee tell this re-entry apart from an ordinary first call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.schedule(null, null, this);
    }
}
