package com.calvara.app.feature.safetycircle.push;

import com.calvara.app.core.push.PushEventTransform;
import com.calvara.app.core.push.PushPayload;

/**
 * Routes SOS push events to the notifier and, unlike the request renderer, passes the payload
 * along.
 */
final class SosPushRenderer implements PushEventTransform {
    final CirclePushNotifier notifier;

    public SosPushRenderer(CirclePushNotifier notifier) {
        this.notifier = notifier;
    }

    @Override // com.calvara.app.core.push.PushEventTransform
    public final Object transform(PushPayload payload, u7.d_2 continuation) {
        // The continuation must be a w7.c_2, otherwise this cast throws ClassCastException.
        return CirclePushNotifier.sos(this.notifier, payload, (w7.c_2) continuation);
    }
}
