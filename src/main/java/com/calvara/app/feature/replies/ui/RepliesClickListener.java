package com.calvara.app.feature.replies.ui;

import android.view.View;

import com.calvara.app.R;

/**
 * With kind 0, a click reloads the replies. Any other kind opens the membership screen.
 */
public final class RepliesClickListener implements View.OnClickListener {
    public final int kind;
    public final RepliesFragment fragment;

    public RepliesClickListener(RepliesFragment repliesFragment, int i) {
        this.kind = i;
        this.fragment = repliesFragment;
    }

    @Override
    public final void onClick(View view) {
        RepliesFragment repliesFragment = this.fragment;
        switch (this.kind) {
            case 0:
                repliesFragment.getViewModel().reload();
                return;
            default:
                e9.l_2.D(repliesFragment).n(R.id.membershipFragment, null, null);
                return;
        }
    }
}
