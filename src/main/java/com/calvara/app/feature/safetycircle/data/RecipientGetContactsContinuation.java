/*
 * Holds the suspended state of RecipientSyncingSafetyCircleRepository.getContacts, which takes
 * only the continuation. savedArgument, label and result keep the saved value, the resume point
 * and the resumed value. invokeSuspend stores that value and calls getContacts again with this
 * object.
 */
package com.calvara.app.feature.safetycircle.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for [RecipientSyncingSafetyCircleRepository.getContacts].
 */
@DebugMetadata(c = "com.calvara.app.feature.safetycircle.data.RecipientSyncingSafetyCircleRepository", f = "RecipientSyncingSafetyCircleRepository.kt", l = 19, m = "getContacts")
final class RecipientGetContactsContinuation extends ContinuationImpl {
    Object savedArgument;
    int label;
    Object result;
    final RecipientSyncingSafetyCircleRepository repository;

    public RecipientGetContactsContinuation(RecipientSyncingSafetyCircleRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks the coming call as a resumption. Without it, getContacts
        // would treat the call as new work.
        this.label |= Integer.MIN_VALUE;
        return repository.getContacts(this);
    }
}
