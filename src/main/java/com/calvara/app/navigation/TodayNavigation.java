package com.calvara.app.navigation;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import com.calvara.app.AppResources;


public final class TodayNavigation {

    public static final TodayNavigation INSTANCE = new TodayNavigation();

    private TodayNavigation() {
    }

    /** Navigates as single top to the destination, popping the back stack up to the Today screen. */
    public static void navigateWithTodayRoot(NavController navController, int destinationId) {
        NavOptions options = new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(AppResources.Id.todayFragment, false, false)
                .build();
        navController.navigate(destinationId, null, options);
    }
}
