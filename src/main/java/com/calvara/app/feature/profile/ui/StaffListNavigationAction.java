/*
 * Zero-argument callback that opens a staff list from MoreFragment, choosing the list type and its
 * title string by kind: 0 for photos, 1 for verifiers and any other value for the log. The
 * navigation is delegated to MoreFragment.openStaffList, which receives the controller and
 * fragment held here.
 */
package com.calvara.app.feature.profile.ui;

import com.calvara.app.feature.membership.ui.staff.StaffListFragment;

import androidx.navigation.NavController;

import kotlin.Unit;

public final class StaffListNavigationAction 
    implements kotlin.jvm.functions.Function0<Unit> {

    public final int kind;
    public final NavController navController;
    public final MoreFragment fragment;

    public StaffListNavigationAction(NavController navController, MoreFragment moreFragment, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.fragment = moreFragment;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                MoreFragment.openStaffList(navController, fragment, StaffListFragment.StaffListType.PHOTOS, com.calvara.app.AppResources.Strings.staff_photos_title);
                return Unit.INSTANCE;
            case 1:
                MoreFragment.openStaffList(navController, fragment, StaffListFragment.StaffListType.VERIFIERS, com.calvara.app.AppResources.Strings.staff_verifiers_title);
                return Unit.INSTANCE;
            // Also serves as the fallback for unknown kinds.
            default:
                MoreFragment.openStaffList(navController, fragment, StaffListFragment.StaffListType.LOG, com.calvara.app.AppResources.Strings.staff_log_title);
                return Unit.INSTANCE;
        }
    }
}
