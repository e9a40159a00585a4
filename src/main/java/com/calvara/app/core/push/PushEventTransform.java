package com.calvara.app.core.push;

/** Turns an incoming push payload into a decision. */
public interface PushEventTransform {
    /**
     * May suspend before the decision is ready.
     */
    Object transform(PushPayload pushPayload, u7.d_2 continuation);
}
