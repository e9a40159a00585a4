package com.calvara.app.navigation;

import androidx.recyclerview.widget.d1_2;

import com.calvara.app.AppResources;

import n1.j0_2;
import n1.k0;
import n1.u_2;

public final class TodayNavigation {

    public static final TodayNavigation INSTANCE = new TodayNavigation();

    private TodayNavigation() {
    }

    /** Navigates as single top to the destination, popping the back stack up to the Today screen. */
    public static void navigateWithTodayRoot(u_2 navController, int destinationId) {
        k0 optionsBuilder = new k0();
        optionsBuilder.b = true;
        optionsBuilder.a(AppResources.Id.todayFragment, n1.b_2.r);
        // These fields are read after the popUpTo call, so they include whatever that call set.
        boolean singleTop = optionsBuilder.b;
        boolean restoreState = optionsBuilder.c;
        int popUpTo = optionsBuilder.d;
        boolean saveState = optionsBuilder.e;
        d1_2 animBuilder = optionsBuilder.a;
        // The builder fields are passed as options in this positional order, with singleTop forced
        // to true.
        navController.n(destinationId, null, new j0_2(singleTop, restoreState, popUpTo, false, saveState, animBuilder.a, animBuilder.b, -1, -1));
    }
}
