/*
 * Plugs circle SOS push events into the PushEventTransform pipeline by handing the decision to
 * CirclePushNotifier.
 */
package com.calvara.app.feature.safetycircle.push;

import kotlin.coroutines.Continuation;

import com.calvara.app.core.push.PushDecision;
import com.calvara.app.core.push.PushEventTransform;
import com.calvara.app.core.push.PushPayload;

final class SosPushRenderer implements PushEventTransform {
    final CirclePushNotifier notifier;

    public SosPushRenderer(CirclePushNotifier notifier) {
        this.notifier = notifier;
    }

    @Override // com.calvara.app.core.push.PushEventTransform
    public final Object transform(PushPayload payload, Continuation<? super PushDecision> continuation) {
                // Unlike the request renderer, this one forwards the payload, so the SOS push can
                // be built from the event's data.
                return this.notifier.buildCircleSosPush(payload, continuation);
    }
}
