/*
 * Maps every push payload to a Show decision built from the notifier's notice for the payload's
 * subject. It returns at once without suspending, and it leaves the continuation untouched.
 */
package com.calvara.app.core.push;

import kotlin.coroutines.Continuation;

final class PushEventMapper implements PushEventTransform {
    final PushNotifier notifier;

    public PushEventMapper(PushNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final Object transform(PushPayload payload, Continuation<? super PushDecision> continuation) {
        PushNotifier pushNotifier = this.notifier;
        return new PushDecision.Show(pushNotifier.decidedNotice(payload.getSubject()));
    }
}
