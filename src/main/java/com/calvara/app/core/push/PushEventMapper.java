package com.calvara.app.core.push;

final class PushEventMapper implements PushEventTransform {
    final PushNotifier notifier;

    public PushEventMapper(PushNotifier notifier) {
        this.notifier = notifier;
    }

    /**
     * Every payload is shown; the notice is built from its subject alone, without suspending.
     */
    @Override
    public final Object transform(PushPayload payload, u7.d_2 continuation) {
        PushNotifier pushNotifier = this.notifier;
        return new PushDecision.Show(PushNotifier.buildNotice(pushNotifier, payload.getSubject()));
    }
}
