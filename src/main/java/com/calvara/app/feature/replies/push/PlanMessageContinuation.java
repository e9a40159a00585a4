package com.calvara.app.feature.replies.push;

/**
 * Resume frame for planMessage with four saved slots, the most of these renderers. It sets label's
 * top bit and re-enters with a null subject.
 */
@w7.e_2(c = "com.calvara.app.feature.replies.push.RepliesPushRenderers", f = "RepliesPushRenderers.kt", l = {73, 77}, m = "planMessage")
final class PlanMessageContinuation extends w7.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final PushMessageBuilder this$0;

    public PlanMessageContinuation(PushMessageBuilder pushMessageBuilder, w7.c_2 continuation) {
        super(continuation);
        this.this$0 = pushMessageBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PushMessageBuilder.planMessage(this.this$0, null, this);
    }
}
