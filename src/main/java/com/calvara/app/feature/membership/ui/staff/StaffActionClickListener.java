/*
 * Dispatches a staff-screen tap by kind, casting target to match. Kind 0 reloads the roster with
 * true, kind 1 runs the item's action, and other kinds forward to StaffRowBinder.onRowClicked.
 */
package com.calvara.app.feature.membership.ui.staff;

import android.view.View;

public final class StaffActionClickListener implements View.OnClickListener {
    public final int kind; // 0 = retry · 1 = item action · other = forwarded row click
    public final Object target;

    public StaffActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: ((StaffListFragment) target).getViewModel().loadRoster(true); break;
            case 1: {
                d8.a_2 action = ((StaffActionItem) target).getAction();
                // Items without an action ignore the tap.
                if (action != null) {
                    action.b();
                }
                break;
            }
            default: ((StaffRowBinder) target).onRowClicked(v); break;
        }
    }
}
