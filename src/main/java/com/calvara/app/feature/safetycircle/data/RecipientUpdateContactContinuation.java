/*
 * Holds the suspended state of RecipientSyncingSafetyCircleRepository.updateContact. savedArgument
 * keeps the value the method needs after it resumes, label records the resume point and result
 * receives the resumed value. invokeSuspend stores that value and calls updateContact again with
 * this object.
 */
package com.calvara.app.feature.safetycircle.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for [RecipientSyncingSafetyCircleRepository.updateContact].
 */
@DebugMetadata(c = "com.calvara.app.feature.safetycircle.data.RecipientSyncingSafetyCircleRepository", f = "RecipientSyncingSafetyCircleRepository.kt", l = {27, 27}, m = "updateContact")
final class RecipientUpdateContactContinuation extends ContinuationImpl {
    Object savedArgument;
    int label;
    Object result;
    final RecipientSyncingSafetyCircleRepository repository;

    public RecipientUpdateContactContinuation(RecipientSyncingSafetyCircleRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks the coming call as a resumption. Without it, updateContact
        // would treat the call as new work.
        this.label |= Integer.MIN_VALUE;
        return repository.updateContact(0L, null, this);
    }
}
