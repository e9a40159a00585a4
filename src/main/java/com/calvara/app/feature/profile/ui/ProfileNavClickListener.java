/*
 * Click listener that navigates by kind: 0 opens the membership screen, and every other value
 * opens profile setup. Neither case passes arguments or navigation options.
 */
package com.calvara.app.feature.profile.ui;

import android.view.View;

import androidx.navigation.NavController;

public final class ProfileNavClickListener implements View.OnClickListener {

  public final int kind;

  public final NavController navController;

  public ProfileNavClickListener(NavController navController, int kind) {
    this.kind = kind;
    this.navController = navController;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        navController.navigate(com.calvara.app.AppResources.Id.membershipFragment, null,
            null);
        return;
      case 1:
        navController.navigate(com.calvara.app.AppResources.Id.profileSetupFragment,
            null, null);
        return;
      // Same destination as kind 1; out-of-range kinds land here as well.
      default:
        navController.navigate(com.calvara.app.AppResources.Id.profileSetupFragment,
            null, null);
        return;
    }
  }
}
