package com.calvara.app.feature.replies.push;

import com.calvara.app.core.push.PushEventTransform;
import com.calvara.app.core.push.PushPayload;

/**
 * Passes only the payload's subject to replyTurnMessage. The continuation must be a w7.c_2, or the
 * cast throws.
 */
final class ReplyTurnListener implements PushEventTransform {
    final PushMessageBuilder builder;

    public ReplyTurnListener(PushMessageBuilder pushMessageBuilder) {
        this.builder = pushMessageBuilder;
    }

    @Override
    public final Object transform(PushPayload pushPayload, u7.d_2 continuation) {
        return PushMessageBuilder.replyTurnMessage(this.builder, pushPayload.getSubject(), (w7.c_2) continuation);
    }
}
