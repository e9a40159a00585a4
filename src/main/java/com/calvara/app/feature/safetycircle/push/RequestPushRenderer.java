package com.calvara.app.feature.safetycircle.push;

import com.calvara.app.core.push.PushEventTransform;
import com.calvara.app.core.push.PushPayload;

/**
 * Routes request-kind push events to the notifier; the payload argument is ignored here.
 */
final class RequestPushRenderer implements PushEventTransform {
    final CirclePushNotifier notifier;

    public RequestPushRenderer(CirclePushNotifier notifier) {
        this.notifier = notifier;
    }

    @Override // com.calvara.app.core.push.PushEventTransform
    public final Object transform(PushPayload payload, u7.d_2 continuation) {
        // The continuation must be a w7.c_2, otherwise this cast throws ClassCastException.
        return CirclePushNotifier.request(this.notifier, (w7.c_2) continuation);
    }
}
