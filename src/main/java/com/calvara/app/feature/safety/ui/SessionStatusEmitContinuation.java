/*
 * Holds the suspended state of TimestampedSessionMapper.emit so that the call can continue after
 * it suspends. The savedArgument, label and result fields keep the value being emitted, the resume
 * point and the value delivered on resumption. invokeSuspend records that value and calls emit
 * again with this object.
 */
package com.calvara.app.feature.safety.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for [TimestampedSessionMapper.emit] in SessionStatusViewModel's mapped flow.
 */
@DebugMetadata(c = "com.calvara.app.feature.safety.ui.SessionStatusViewModel$special$$inlined$map$1$2", f = "SessionStatusViewModel.kt", l = {50}, m = "emit")
public final class SessionStatusEmitContinuation extends ContinuationImpl {
    Object savedArgument;
    int label;
    Object result;
    final TimestampedSessionMapper mapper;

    public SessionStatusEmitContinuation(TimestampedSessionMapper mapper, Continuation continuation) {
        super(continuation);
        this.mapper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label is how the re-entered suspend method tells a resumption
        // apart from a fresh call. Without it, emit would start over instead of continuing.
        this.label |= Integer.MIN_VALUE;
        return mapper.emit(null, this);
    }
}
