package com.calvara.app.feature.membership.ui.staff;

import android.view.View;

public final class StaffPhoneFocusListener implements View.OnFocusChangeListener {
    public final StaffListFragment fragment;

    public StaffPhoneFocusListener(StaffListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears the PHONE problem on any focus change of the attached view; hasFocus is not consulted.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.getViewModel().clearProblem(StaffSearchField.PHONE);
    }
}
