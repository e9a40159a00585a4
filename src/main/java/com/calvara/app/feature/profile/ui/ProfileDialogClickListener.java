/*
 * Handles dialog button presses for the profile screens, routed by kind: confirm logout, change
 * photo or remove photo. The type of target must match kind, because onClick casts it, and the
 * pressed button index is ignored.
 */
package com.calvara.app.feature.profile.ui;

import android.content.DialogInterface;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {

  static final int OnLogoutConfirm = 0;
  static final int OnPhotoChange = 1;
  static final int OnPhotoRemove = 2;

  public final int kind;

  public final Object target;

  public ProfileDialogClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    switch (kind) {
      case OnLogoutConfirm:
        ProfileViewModel viewModel = ((MoreFragment) target).getAccountViewModel();
        // Runs the logout in the view model's coroutine scope
        viewModel.onLogoutConfirmed();
        return;
      case OnPhotoChange:
        ((YouFragmentProvider) target).invoke();
        return;
      // Any kind other than 0 or 1 is treated as photo removal.
      default:
        YouFragment youFragment = (YouFragment) target;
        youFragment.getJournalViewModel().removePhoto();
        return;
    }
  }
}
