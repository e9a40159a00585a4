/*
 * Forwards a push payload to PushMessageBuilder and returns whatever the builder returns, so a
 * suspension or a PushDecision passes straight through.
 */
package com.calvara.app.feature.replies.push;

import kotlin.coroutines.Continuation;

import com.calvara.app.core.push.PushDecision;
import com.calvara.app.core.push.PushEventTransform;
import com.calvara.app.core.push.PushPayload;

/**
 * Passes only the payload's subject to planAskMessage.
 */
final class PlanAskListener implements PushEventTransform {
    final PushMessageBuilder builder;

    public PlanAskListener(PushMessageBuilder pushMessageBuilder) {
        this.builder = pushMessageBuilder;
    }

    @Override
    public final Object transform(PushPayload pushPayload, Continuation<? super PushDecision> continuation) {
        // A null payload throws NullPointerException before the builder is reached.
        return this.builder.planAskMessage(pushPayload.getSubject(), continuation);
    }
}
