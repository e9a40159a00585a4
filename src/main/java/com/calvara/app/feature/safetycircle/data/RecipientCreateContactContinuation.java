/*
 * Holds the suspended state of RecipientSyncingSafetyCircleRepository.createContact. savedArgument
 * keeps the value the method needs after it resumes, label records the resume point and result
 * receives the resumed value. invokeSuspend stores that value and calls createContact again with
 * this object.
 */
package com.calvara.app.feature.safetycircle.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for [RecipientSyncingSafetyCircleRepository.createContact].
 */
@DebugMetadata(c = "com.calvara.app.feature.safetycircle.data.RecipientSyncingSafetyCircleRepository", f = "RecipientSyncingSafetyCircleRepository.kt", l = {24, 24}, m = "createContact")
final class RecipientCreateContactContinuation extends ContinuationImpl {
    Object savedArgument;
    int label;
    Object result;
    final RecipientSyncingSafetyCircleRepository repository;

    public RecipientCreateContactContinuation(RecipientSyncingSafetyCircleRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks the coming call as a resumption. Without it, createContact
        // would treat the call as new work.
        this.label |= Integer.MIN_VALUE;
        return repository.createContact(null, this);
    }
}
