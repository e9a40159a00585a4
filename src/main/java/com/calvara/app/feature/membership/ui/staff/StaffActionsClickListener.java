/*
 * Opens a confirmation dialog for one of three staff actions, passing StaffActionsCallback the
 * code to run on confirm.
 */
package com.calvara.app.feature.membership.ui.staff;

import android.view.View;

import com.calvara.app.AppResources.Strings;

public final class StaffActionsClickListener implements View.OnClickListener {
    public final int kind; // 0 = relink · 1 = end · other = name
    public final StaffActionsFragment fragment;

    public StaffActionsClickListener(StaffActionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // Callback codes are not the same as kinds: kind 0 uses 3, kind 1 uses 0 and any other
            // kind uses 2. Keep this mapping when adding kinds.
            fragment.showConfirmDialog(Strings.staff_relink_confirm, new StaffActionsCallback(fragment, 3));
        } else if (kind == 1) {
            fragment.showConfirmDialog(Strings.staff_end_confirm, new StaffActionsCallback(fragment, 0));
        } else {
            fragment.showConfirmDialog(Strings.staff_name_confirm, new StaffActionsCallback(fragment, 2));
        }
    }
}
