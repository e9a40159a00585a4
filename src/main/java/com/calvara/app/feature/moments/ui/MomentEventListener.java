package com.calvara.app.feature.moments.ui;

import app.ui.binding.PeopleWallBinding;

/**
 * One class serves two callbacks. Variant 0 handles a changed moment and every other value handles
 * a shared one. Both take a String and always return unit.
 */
public final class MomentEventListener implements d8.l_2 {
    public final int variant;
    public final TodayFragment fragment;
    public final androidx.lifecycle.u0_2 stateHandle;

    public MomentEventListener(androidx.lifecycle.u0_2 stateHandle, TodayFragment todayFragment, int i) {
        this.variant = i;
        this.stateHandle = stateHandle;
        this.fragment = todayFragment;
    }

    @Override
    public final Object g(Object obj) {
        int i = this.variant;
        q7.n_2 unit = q7.n_2.a;
        TodayFragment todayFragment = this.fragment;
        androidx.lifecycle.u0_2 handle = this.stateHandle;
        switch (i) {
            case 0: {
                String str = (String) obj;
                int i2 = TodayFragment.NEAR_END_ROWS;
                // A null string is ignored, so the state handle and view model are left untouched
                // and only unit comes back.
                if (str != null) {
                    handle.d("moment_changed");
                    todayFragment.getViewModel().onMomentChanged(str);
                }
                return unit;
            }
            default: {
                String str = (String) obj;
                int i2 = TodayFragment.NEAR_END_ROWS;
                if (str != null) {
                    handle.d("moment_shared");
                    ((PeopleWallBinding) todayFragment.getBinding()).wall.g0(0);
                    todayFragment.getViewModel().toggleFavorite();
                }
                return unit;
            }
        }
    }
}
