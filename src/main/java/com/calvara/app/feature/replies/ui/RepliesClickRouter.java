/*
 * Routes a row click to one adapter action chosen by kind. Kind 0 calls uncoverMessage and kind 1
 * calls ownMessage on a MessageAdapter, while any other value calls dispatchOpen for a reply item
 * on a RepliesAdapter.
 */
package com.calvara.app.feature.replies.ui;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;
import app.chat.Message;
import app.chat.ReplyItem;

public final class RepliesClickRouter implements View.OnClickListener {
    /**
     * Must agree with the adapter and item types given to the constructor; a mismatch throws
     * ClassCastException on click.
     */
    public final int kind;
    public final ListAdapter adapter;
    public final Object item;

    public RepliesClickRouter(ListAdapter adapter, Object obj, int i) {
        this.kind = i;
        this.adapter = adapter;
        this.item = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.item;
        ListAdapter adapter = this.adapter;
        switch (i) {
            case 0:
                MessageAdapter.uncoverMessage((MessageAdapter) adapter, (Message) obj);
                return;
            case 1:
                MessageAdapter.ownMessage((MessageAdapter) adapter, (Message) obj);
                return;
            default:
                RepliesAdapter.dispatchOpen((RepliesAdapter) adapter, (ReplyItem) obj);
                return;
        }
    }
}
