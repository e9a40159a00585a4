package com.calvara.app.feature.replies.push;

/**
 * Resume frame for moreAddedMessage with two saved slots. It sets the top bit of label and
 * re-enters with a null subject.
 */
@w7.e_2(c = "com.calvara.app.feature.replies.push.RepliesPushRenderers", f = "RepliesPushRenderers.kt", l = 109, m = "moreAdded")
final class MoreAddedContinuation extends w7.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final PushMessageBuilder this$0;

    public MoreAddedContinuation(PushMessageBuilder pushMessageBuilder, w7.c_2 continuation) {
        super(continuation);
        this.this$0 = pushMessageBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PushMessageBuilder.moreAddedMessage(this.this$0, null, this);
    }
}
