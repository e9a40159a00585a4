package com.calvara.app.feature.profile.ui;

import android.view.View;

import com.calvara.app.core.ui.BaseBindingFragment;
import com.calvara.app.feature.social.ui.JournalUiState;

import app.community2.OwnProfile;

public final class ProfileActionClickListener implements View.OnClickListener {

    public final int kind;

    public final BaseBindingFragment target;

    /**
     * kind 0 expects a MoreFragment and any other kind a YouFragment; a mismatched target makes
     * the cast in onClick throw.
     */
    public ProfileActionClickListener(BaseBindingFragment baseBindingFragment, int kind) {
        this.kind = kind;
        this.target = baseBindingFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MoreFragment moreFragment = (MoreFragment) target;
                t4.b_2 alertDialogBuilder = new t4.b_2(moreFragment.n0());
                // Logout asks for confirmation; only the log-out button carries a listener, and
                // cancel passes null.
                alertDialogBuilder.l(com.calvara.app.AppResources.StringRes.logout_dialog_title);
                alertDialogBuilder.g(com.calvara.app.AppResources.StringRes.logout_dialog_message);
                alertDialogBuilder.h(com.calvara.app.AppResources.StringRes.action_cancel, null);
                alertDialogBuilder.j(com.calvara.app.AppResources.StringRes.action_log_out, new ProfileDialogClickListener(ProfileDialogClickListener.OnLogoutConfirm, moreFragment));
                alertDialogBuilder.f();
                return;
            default:
                final YouFragment youFragment = (YouFragment) target;
                OwnProfile profile = ((JournalUiState) youFragment.getJournalViewModel().getUi().getValue()).getProfile();
                // With no profile loaded, the click does nothing.
                if (profile != null) {
                    final YouFragmentProvider youFragmentProvider = new YouFragmentProvider(youFragment, 0);
                    t4.b_2 alertDialogBuilder2 = new t4.b_2(youFragment.n0());
                    alertDialogBuilder2.l(com.calvara.app.AppResources.StringRes.profile_photo_description);
                    alertDialogBuilder2.g(com.calvara.app.AppResources.StringRes.profile_photo_note);
                    // The label reads add or change depending on whether a photo exists; both lead
                    // to the same change handler.
                    alertDialogBuilder2.j(profile.getPhoto() == null ? com.calvara.app.AppResources.StringRes.profile_photo_add : com.calvara.app.AppResources.StringRes.profile_photo_change, new ProfileDialogClickListener(ProfileDialogClickListener.OnPhotoChange, youFragmentProvider));
                    alertDialogBuilder2.h(com.calvara.app.AppResources.StringRes.action_cancel, null);
                    // Remove appears only when a photo exists. Its listener gets the fragment
                    // itself, while change gets the provider, matching the casts in
                    // ProfileDialogClickListener.
                    if (profile.getPhoto() != null) {
                        alertDialogBuilder2.i(com.calvara.app.AppResources.StringRes.profile_photo_remove, new ProfileDialogClickListener(ProfileDialogClickListener.OnPhotoRemove, youFragment));
                    }
                    alertDialogBuilder2.f();
                    return;
                }
                return;
        }
    }
}
