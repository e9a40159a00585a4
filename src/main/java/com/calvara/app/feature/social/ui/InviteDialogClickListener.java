/*
 * Answers a dialog button press with one of three actions chosen by kind, and kind also fixes
 * which host fragment and payload types the casts expect. Kind 0 shares an invite code through a
 * system chooser. Kind 1 copies the code to the clipboard and shows a toast. Any other kind
 * launches BlockedMutedRunActionCoroutine in the view model's scope and hands it a function that
 * unblocks the given person.
 */
package com.calvara.app.feature.social.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.calvara.app.AppResources;
import com.calvara.app.core.ui.BaseBindingFragment;

import app.community2.PersonSummary;

public final class InviteDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final BaseBindingFragment<?> host;

    /**
     * Holds the code String for kinds 0 and 1 and a PersonSummary for every other kind; the wrong
     * type throws ClassCastException in onClick.
     */
    public final Object payload;

    public InviteDialogClickListener(BaseBindingFragment<?> host, Object payload, int kind) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ConnectionsFragment fragment = (ConnectionsFragment) this.host;
                String code = (String) this.payload;
                Object[] formatArgs = {code};
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // The code fills the single format argument of social_invite_share_text, and the
                // chooser lets the user pick the receiving app under the social_share_code title.
                intent.putExtra("android.intent.extra.TEXT", fragment.getString(AppResources.Strings.social_invite_share_text, formatArgs));
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(AppResources.Strings.social_share_code)));
                return;
            case 1:
                ConnectionsFragment fragment2 = (ConnectionsFragment) this.host;
                String code2 = (String) this.payload;
                ClipboardManager clipboardManager = fragment2.requireContext().getSystemService(ClipboardManager.class);
                // The copy happens only when the clipboard service is present; the toast below is
                // shown either way.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(fragment2.getString(AppResources.Strings.social_new_invite_title), code2));
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(fragment2.requireContext(), AppResources.Strings.social_code_copied, 0).show();
                return;
            default:
                BlockedMutedFragment fragment3 = (BlockedMutedFragment) this.host;
                PersonSummary personSummary = (PersonSummary) this.payload;
                BlockedMutedViewModel viewModel = fragment3.getViewModel();
                // The unblock step is wrapped as a suspend function so the run-action coroutine
                // decides when to call it; building the lambda here calls nothing yet.
                kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super com.calvara.app.core.network.ApiResult<?>>, Object> unblock =
                        c -> UnblockConfirmedCoroutineKt.unblockConfirmed(viewModel, personSummary, c);
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> BlockedMutedRunActionCoroutineKt.BlockedMutedRunActionCoroutine(viewModel, unblock, c));
                return;
        }
    }
}
