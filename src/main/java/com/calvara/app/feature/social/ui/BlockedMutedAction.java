package com.calvara.app.feature.social.ui;

import community.PersonSummary;

import com.calvara.app.AppResources;

public final class BlockedMutedAction implements d8.a_2 {
    public final int kind;
    public final BlockedMutedFragment fragment;
    public final PersonSummary target;

    public BlockedMutedAction(BlockedMutedFragment fragment, PersonSummary target, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public final Object b() {
        // kind 0 unmutes without asking. Any other value only builds the unblock dialog, and its
        // confirm button, InviteDialogClickListener kind 2, acts on target.
        switch (kind) {
            case 0:
                BlockedMutedViewModel viewModel = fragment.getViewModel();
                viewModel.getClass();
                UnmuteCoroutine unmute = new UnmuteCoroutine(viewModel, target, null);
                n8.w_2.n(androidx.lifecycle.x0_2.h(viewModel), null, new BlockedMutedRunActionCoroutine(unmute, viewModel, null), 3);
                break;
            default:
                BlockedMutedFragment frag = fragment;
                t4.b_2 builder = new t4.b_2(frag.n0());
                Object[] args = new Object[]{target.getDisplayName()};
                // The title embeds the target's display name, while the message is fixed.
                String title = frag.v(AppResources.Strings.social_unblock_title, args);
                ((h.b_2) builder.h_3).d = title;
                builder.g(AppResources.Strings.social_unblock_message);
                builder.h(AppResources.Strings.action_cancel, null);
                builder.j(AppResources.Strings.social_unblock, new InviteDialogClickListener(frag, target, 2));
                builder.f();
                break;
        }
        // The result is always q7.n_2.a, whichever branch ran.
        return q7.n_2.a;
    }
}
