/*
 * Saved coroutine frame for AudienceRepository.last; resuming stores the value in result and calls
 * last again with this frame.
 */
package com.calvara.app.feature.moments.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.moments.data.DataStoreAudienceMemory", f = "DataStoreAudienceMemory.kt", l = {31, 33}, m = "last")
final class LastContinuation extends ContinuationImpl {
    long key;
    int label;
    Object result;
    Object state;
    final AudienceRepository repository;

    public LastContinuation(AudienceRepository audienceRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = audienceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label is the Kotlin coroutine mark for a resumption, letting the callee
        // continue from this frame's key and state fields.
        this.label |= Integer.MIN_VALUE;
        return this.repository.last(this);
    }
}
