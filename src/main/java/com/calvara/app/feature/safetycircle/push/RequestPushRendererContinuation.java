package com.calvara.app.feature.safetycircle.push;

/* compiled from: CirclePushRenderers.kt */
@w7.e_2(c = "com.calvara.app.feature.safetycircle.push.CirclePushRenderers", f = "CirclePushRenderers.kt", l = 34, m = "request")
final class RequestPushRendererContinuation extends w7.c_2 {
    /**
     * Kept across suspension so request() can pick up where it stopped.
     */
    Object savedValue;
    int label;
    Object result;
    final CirclePushNotifier notifier;

    public RequestPushRendererContinuation(CirclePushNotifier notifier, w7.c_2 continuation) {
        super(continuation);
        this.notifier = notifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume, so request() continues from label using this
        // object instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return CirclePushNotifier.request(this.notifier, this);
    }
}
