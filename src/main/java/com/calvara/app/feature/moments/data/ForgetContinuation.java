/*
 * Saved coroutine frame that, when resumed, stores the resumed value in result and re-enters
 * AudienceRepository.updateAudience with itself.
 */
package com.calvara.app.feature.moments.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.moments.data.DataStoreAudienceMemory", f = "DataStoreAudienceMemory.kt", l = {43}, m = "forget")
final class ForgetContinuation extends ContinuationImpl {
    int label;
    Object result;
    final AudienceRepository repository;

    public ForgetContinuation(AudienceRepository audienceRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = audienceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resumption, the Kotlin coroutine convention that lets the
        // callee reuse this frame instead of starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateAudience(0L, this);
    }
}
