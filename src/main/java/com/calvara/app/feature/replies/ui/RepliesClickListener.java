/*
 * Handles a click for RepliesFragment, chosen by kind. Kind 0 reloads replies through the view
 * model, and any other value navigates to the membership destination.
 */
package com.calvara.app.feature.replies.ui;

import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import com.calvara.app.R;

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
                repliesFragment.getViewModel().loadReplies();
                return;
            default:
                // Passes no arguments and no navigation options, so the destination opens with its
                // defaults.
                FragmentKt.findNavController(repliesFragment).navigate(R.id.membershipFragment, null, null);
                return;
        }
    }
}
