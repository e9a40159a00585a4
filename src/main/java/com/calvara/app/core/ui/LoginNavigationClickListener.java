/*
 * Dialog button listener that opens the login screen through the given navigation controller,
 * ignoring which dialog and button fired it.
 */
package com.calvara.app.core.ui;

import android.content.DialogInterface;

import androidx.navigation.NavController;

import com.calvara.app.AppResources;

public final class LoginNavigationClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final NavController navController;

    public LoginNavigationClickListener(NavController navController, int variant) {
        this.variant = variant;
        this.navController = navController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The 0 case and every other variant navigate to the same global login action with no
        // arguments and no navigation options, so variant does not change the outcome.
        switch (variant) {
            case 0: {
                int action_global_to_login = AppResources.Id.action_global_to_login;
                this.navController.navigate(action_global_to_login, null, null);
                return;
            }
            default: {
                int action_global_to_login = AppResources.Id.action_global_to_login;
                this.navController.navigate(action_global_to_login, null, null);
                return;
            }
        }
    }
}
