package com.calvara.app.core.push;

import kotlin.coroutines.Continuation;

/** Turns an incoming push payload into a decision. */
public interface PushEventTransform {
    /**
     * May suspend before the decision is ready.
     */
    Object transform(PushPayload pushPayload, Continuation<? super PushDecision> continuation);
}
