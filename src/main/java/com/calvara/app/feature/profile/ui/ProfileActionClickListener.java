/*
 * Click listener shared by two profile screens, chosen by kind: 0 asks the MoreFragment user to
 * confirm logout, and any other value opens the profile-photo dialog on YouFragment. Both paths
 * only build and show a MaterialAlertDialog. The real work runs later in
 * ProfileDialogClickListener when a dialog button is pressed, so cancelling the dialog changes
 * nothing.
 */
package com.calvara.app.feature.profile.ui;

import android.view.View;

import com.calvara.app.core.ui.BaseBindingFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.community2.OwnProfile;

public final class ProfileActionClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Must be a MoreFragment when kind is 0 and a YouFragment otherwise; the casts in onClick fail
     * on a mismatch.
     */
    public final BaseBindingFragment target;

    public ProfileActionClickListener(BaseBindingFragment baseBindingFragment, int kind) {
        this.kind = kind;
        this.target = baseBindingFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MoreFragment moreFragment = (MoreFragment) target;
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(moreFragment.requireContext());
                alertDialogBuilder.setTitle(com.calvara.app.AppResources.Strings.logout_dialog_title);
                alertDialogBuilder.setMessage(com.calvara.app.AppResources.Strings.logout_dialog_message);
                // With a null listener, Cancel only dismisses the dialog.
                alertDialogBuilder.setNegativeButton(com.calvara.app.AppResources.Strings.action_cancel, null);
                alertDialogBuilder.setPositiveButton(com.calvara.app.AppResources.Strings.action_log_out, new ProfileDialogClickListener(ProfileDialogClickListener.OnLogoutConfirm, moreFragment));
                alertDialogBuilder.show();
                return;
            default:
                final YouFragment youFragment = (YouFragment) target;
                // Reads the current UI state once, so the dialog's buttons reflect the photo as it
                // was at click time.
                OwnProfile profile = youFragment.getJournalViewModel().getUiState().getValue().getProfile();
                // While no profile is loaded, the click does nothing.
                if (profile != null) {
                    final YouFragmentProvider youFragmentProvider = new YouFragmentProvider(youFragment, 0);
                    MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(youFragment.requireContext());
                    alertDialogBuilder2.setTitle(com.calvara.app.AppResources.Strings.profile_photo_description);
                    alertDialogBuilder2.setMessage(com.calvara.app.AppResources.Strings.profile_photo_note);
                    // The positive label depends on the photo: add when there is none, change when
                    // there is one. Either button runs the YouFragmentProvider action.
                    alertDialogBuilder2.setPositiveButton(profile.getPhoto() == null ? com.calvara.app.AppResources.Strings.profile_photo_add : com.calvara.app.AppResources.Strings.profile_photo_change, new ProfileDialogClickListener(ProfileDialogClickListener.OnPhotoChange, youFragmentProvider));
                    alertDialogBuilder2.setNegativeButton(com.calvara.app.AppResources.Strings.action_cancel, null);
                    // Remove is offered only when a photo exists.
                    if (profile.getPhoto() != null) {
                        alertDialogBuilder2.setNeutralButton(com.calvara.app.AppResources.Strings.profile_photo_remove, new ProfileDialogClickListener(ProfileDialogClickListener.OnPhotoRemove, youFragment));
                    }
                    alertDialogBuilder2.show();
                    return;
                }
                return;
        }
    }
}
