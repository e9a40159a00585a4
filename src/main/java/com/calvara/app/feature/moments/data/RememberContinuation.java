/*
 * Saved coroutine frame for AudienceRepository.remember; resuming stores the value in result and
 * calls remember with a null argument and this frame.
 */
package com.calvara.app.feature.moments.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.moments.data.DataStoreAudienceMemory", f = "DataStoreAudienceMemory.kt", l = {38, 39}, m = "remember")
final class RememberContinuation extends ContinuationImpl {
    Object first;
    Object second;
    int label;
    Object result;
    final AudienceRepository repository;

    public RememberContinuation(AudienceRepository audienceRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = audienceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin coroutine convention for a resumption,
        // letting the callee reuse this frame's first and second fields.
        this.label |= Integer.MIN_VALUE;
        return this.repository.remember(null, this);
    }
}
