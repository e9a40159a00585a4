/*
 * Holds the suspended state of CircleInAppRepository.alert between suspension and resumption.
 * There is no savedArgument field, so only the resume point and the delivered result are kept.
 * invokeSuspend stores that result, marks label as resumed and calls alert again with this object.
 */
package com.calvara.app.feature.safetycircle.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for [CircleInAppRepository.alert].
 */
@DebugMetadata(c = "com.calvara.app.feature.safetycircle.data.CircleInAppRepository", f = "CircleInApp.kt", l = 126, m = "alert")
final class AlertContinuation extends ContinuationImpl {
    int label;
    Object result;
    final CircleInAppRepository repository;

    public AlertContinuation(CircleInAppRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label tells alert that this call resumes earlier work rather than
        // starting it anew.
        this.label |= Integer.MIN_VALUE;
        return repository.alert(0L, this);
    }
}
