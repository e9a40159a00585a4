/*
 * Handles a long press by asking the message adapter to report the bound message.
 */
package com.calvara.app.feature.replies.ui;

import android.view.View;

import app.chat.Message;

public final class RepliesLongClickListener implements View.OnLongClickListener {
    public final MessageAdapter adapter;
    public final Message message;

    public RepliesLongClickListener(MessageAdapter messageAdapter, Message message) {
        this.adapter = messageAdapter;
        this.message = message;
    }

    @Override
    public final boolean onLongClick(View view) {
        MessageAdapter.reportMessage(this.adapter, this.message);
        // Returning true consumes the long press, so no ordinary click fires when the finger
        // lifts.
        return true;
    }
}
