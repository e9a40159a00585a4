/*
 * Holds the suspended state of RecipientSyncingSafetyCircleRepository.deleteContact. savedArgument
 * keeps the value the method needs after it resumes, label records the resume point and result
 * receives the resumed value. invokeSuspend stores that value and calls deleteContact again with
 * this object.
 */
package com.calvara.app.feature.safetycircle.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for [RecipientSyncingSafetyCircleRepository.deleteContact].
 */
@DebugMetadata(c = "com.calvara.app.feature.safetycircle.data.RecipientSyncingSafetyCircleRepository", f = "RecipientSyncingSafetyCircleRepository.kt", l = {30, 30}, m = "deleteContact")
final class RecipientDeleteContactContinuation extends ContinuationImpl {
    Object savedArgument;
    int label;
    Object result;
    final RecipientSyncingSafetyCircleRepository repository;

    public RecipientDeleteContactContinuation(RecipientSyncingSafetyCircleRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks the coming call as a resumption. Without it, deleteContact
        // would treat the call as new work.
        this.label |= Integer.MIN_VALUE;
        return repository.deleteContact(0L, this);
    }
}
