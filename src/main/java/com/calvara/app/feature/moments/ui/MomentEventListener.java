/*
 * Reacts to results that other screens place in TodayFragment's SavedStateHandle. Variant 0
 * handles moment_changed by refreshing one moment by its id string. Any other variant handles
 * moment_shared by scrolling the people wall to the top and refreshing the whole feed. Null values
 * are ignored, and every call returns Unit.
 */
package com.calvara.app.feature.moments.ui;

import app.ui.binding.PeopleWallBinding;

public final class MomentEventListener implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int variant;
    public final TodayFragment fragment;
    public final androidx.lifecycle.SavedStateHandle stateHandle;

    public MomentEventListener(androidx.lifecycle.SavedStateHandle stateHandle, TodayFragment todayFragment, int i) {
        this.variant = i;
        this.stateHandle = stateHandle;
        this.fragment = todayFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        TodayFragment todayFragment = this.fragment;
        androidx.lifecycle.SavedStateHandle handle = this.stateHandle;
        switch (i) {
            case 0: {
                String str = (String) obj;
                int i2 = TodayFragment.NEAR_END_ROWS;
                if (str != null) {
                    // The key is removed before the refresh, so the same change id is not acted on
                    // again if the handle is read later.
                    handle.remove("moment_changed");
                    todayFragment.getViewModel().refreshMoment(str);
                }
                return unit;
            }
            default: {
                String str = (String) obj;
                int i2 = TodayFragment.NEAR_END_ROWS;
                if (str != null) {
                    // As with moment_changed, the key is removed first so one share triggers only
                    // one scroll and refresh.
                    handle.remove("moment_shared");
                    ((PeopleWallBinding) todayFragment.getBinding()).wall.scrollToPosition(0);
                    todayFragment.getViewModel().refresh();
                }
                return unit;
            }
        }
    }
}
