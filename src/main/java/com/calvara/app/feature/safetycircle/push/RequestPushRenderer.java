/*
 * Plugs circle-request push events into the PushEventTransform pipeline by handing the decision to
 * CirclePushNotifier.
 */
package com.calvara.app.feature.safetycircle.push;

import kotlin.coroutines.Continuation;

import com.calvara.app.core.push.PushDecision;
import com.calvara.app.core.push.PushEventTransform;
import com.calvara.app.core.push.PushPayload;

final class RequestPushRenderer implements PushEventTransform {
    final CirclePushNotifier notifier;

    public RequestPushRenderer(CirclePushNotifier notifier) {
        this.notifier = notifier;
    }

    @Override // com.calvara.app.core.push.PushEventTransform
    public final Object transform(PushPayload payload, Continuation<? super PushDecision> continuation) {
                // The payload is not used: buildCircleRequestPush gets only the continuation, so
                // the event's content never reaches it.
                return this.notifier.buildCircleRequestPush(continuation);
    }
}
