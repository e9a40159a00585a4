/*
 * Handles clicks on the today screen: index 0 asks the TodayViewModel to refresh, and every other
 * index navigates to the membership destination.
 */
package com.calvara.app.feature.moments.ui;

import android.view.View;

import com.calvara.app.AppResources;

public final class TodayClickListener implements View.OnClickListener {
    public final int action;
    public final TodayFragment fragment;

    public TodayClickListener(TodayFragment todayFragment, int action) {
        this.action = action;
        this.fragment = todayFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 refreshes; any other index, not just 1, opens membership.
        switch (this.action) {
            case 0:
                TodayFragment todayFragment = this.fragment;
                int i = TodayFragment.NEAR_END_ROWS;
                todayFragment.getViewModel().refresh();
                break;
            default:
                TodayFragment todayFragment2 = this.fragment;
                int i2 = TodayFragment.NEAR_END_ROWS;
                androidx.navigation.NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(todayFragment2);
                int membershipFragment = AppResources.Id.membershipFragment;
                // The null bundle and null options mean the membership screen gets no arguments
                // and default navigation.
                navController.navigate(membershipFragment, null, null);
                break;
        }
    }
}
