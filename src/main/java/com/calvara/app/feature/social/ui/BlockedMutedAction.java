/*
 * Runs the action behind a blocked or muted row, chosen by kind. Kind 0 launches a coroutine in
 * the view-model's scope that hands an unmute call for the target to the view-model's action
 * runner. Any other kind opens a confirmation dialog whose positive button gives the fragment and
 * target to InviteDialogClickListener with kind 2.
 */
package com.calvara.app.feature.social.ui;

import app.community2.PersonSummary;

import com.calvara.app.AppResources;

public final class BlockedMutedAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int kind;
    public final BlockedMutedFragment fragment;
    public final PersonSummary target;

    public BlockedMutedAction(BlockedMutedFragment fragment, PersonSummary target, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (kind) {
            case 0:
                BlockedMutedViewModel viewModel = fragment.getViewModel();
                // The unmute call is wrapped as a function of its continuation, so it is passed to
                // the runner and not called here.
                kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super com.calvara.app.core.network.ApiResult<?>>, Object> unmute =
                        c -> UnmuteCoroutineKt.unmute(viewModel, target, c);
                // launch returns at once, and the work carries on in the view-model scope, which
                // is tied to the view-model's life and not to the fragment's.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> BlockedMutedRunActionCoroutineKt.BlockedMutedRunActionCoroutine(viewModel, unmute, c));
                break;
            default:
                BlockedMutedFragment frag = fragment;
                com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(frag.requireContext());
                // The display name fills the format argument of the title string, while the
                // message, cancel and confirm labels are plain resource ids.
                Object[] args = new Object[]{target.getDisplayName()};
                String title = frag.getString(AppResources.Strings.social_unblock_title, args);
                builder.setTitle(title);
                builder.setMessage(AppResources.Strings.social_unblock_message);
                // A null listener on the negative button leaves it to just close the dialog.
                builder.setNegativeButton(AppResources.Strings.action_cancel, null);
                builder.setPositiveButton(AppResources.Strings.social_unblock, new InviteDialogClickListener(frag, target, 2));
                builder.show();
                break;
        }
        // The result is always Unit, whichever branch ran.
        return kotlin.Unit.INSTANCE;
    }
}
