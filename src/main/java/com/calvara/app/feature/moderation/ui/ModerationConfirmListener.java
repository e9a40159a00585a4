/*
 * Dialog button listener that hands one stored appeal and a fixed allow flag to the fragment
 * content's onDecideAppeal.
 */
package com.calvara.app.feature.moderation.ui;

import android.content.DialogInterface;

import app.moderation.ContentAppeal;

public final class ModerationConfirmListener implements DialogInterface.OnClickListener {
    public final boolean allow;
    public final ModerationFragment fragment;

    public final ContentAppeal item;

    public ModerationConfirmListener(ModerationFragment moderationFragment, ContentAppeal contentAppeal, boolean z) {
        this.fragment = moderationFragment;
        this.item = contentAppeal;
        this.allow = z;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ModerationFragment moderationFragment = this.fragment;
        boolean z = this.allow;
        moderationFragment.getContent().onDecideAppeal(this.item, z);
    }
}
