package com.calvara.app.navigation;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.NavOptionsBuilderKt;

import com.calvara.app.AppResources;

import kotlin.Unit;

public final class TodayNavigation {

    public static final TodayNavigation INSTANCE = new TodayNavigation();

    private TodayNavigation() {
    }

    /** Navigates as single top to the destination, popping the back stack up to the Today screen. */
    public static void navigateWithTodayRoot(NavController navController, int destinationId) {
        // Single top, popping the back stack up to (not including) Today; no animations.
        NavOptions options = NavOptionsBuilderKt.navOptions(optionsBuilder -> {
            optionsBuilder.setLaunchSingleTop(true);
            optionsBuilder.popUpTo(AppResources.Id.todayFragment, popUpToBuilder -> Unit.INSTANCE);
            return Unit.INSTANCE;
        });
        navController.navigate(destinationId, null, options);
    }
}
