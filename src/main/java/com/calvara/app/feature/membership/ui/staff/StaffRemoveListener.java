/*
 * Handles the verifier button on the staff list. Kind 0 calls setVerifier at once with the value
 * from item and true; other kinds first ask for confirmation.
 */
package com.calvara.app.feature.membership.ui.staff;

import android.view.View;

import com.calvara.app.AppResources.Strings;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.calvara.app.core.device.DeferredActionRunner;

public final class StaffRemoveListener implements View.OnClickListener {
    public final int kind; // 0 = act at once · other = confirm removal first
    public final StaffListFragment fragment;
    public final StaffFragmentLambda item;

    public StaffRemoveListener(StaffListFragment fragment, StaffFragmentLambda item, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // item.invoke() must return a String, or the cast throws.
            fragment.getViewModel().setVerifier((String) item.invoke(), true);
        } else {
            // On confirm, the positive button's StaffDialogListener of kind 1 invokes this runner,
            // which receives the fragment, 3 and the same item; cancel does nothing.
            DeferredActionRunner onConfirm = new DeferredActionRunner(fragment, 3, item);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
            builder.setMessage(Strings.staff_verifier_remove_confirm);
            builder.setPositiveButton(Strings.staff_confirm, new StaffDialogListener(1, onConfirm));
            builder.setNegativeButton(Strings.action_cancel, null);
            builder.show();
        }
    }
}
