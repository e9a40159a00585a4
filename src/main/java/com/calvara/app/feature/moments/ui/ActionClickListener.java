/*
 * Routes a click to one of two actions chosen by variant, with the three stored values cast to the
 * types that action needs. Variant 0 passes the action and person to the moment response sheet.
 * Any other variant closes a bottom sheet and navigates from a fragment to the safe-walk screen
 * with a text label.
 */
package com.calvara.app.feature.moments.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import com.calvara.app.AppResources;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.moments.PlanPerson;
import kotlin.Pair;

public final class ActionClickListener implements View.OnClickListener {
    public final int variant;
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;

    public ActionClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.firstValue = obj;
        this.secondValue = obj2;
        this.thirdValue = obj3;
    }

    @Override
    public final void onClick(View view) {
        int i = this.variant;
        Object obj = this.firstValue;
        // The local names cross over: obj2 holds thirdValue and obj3 holds secondValue. For
        // variant 0, secondValue must therefore be the ResponseAction and thirdValue the
        // PlanPerson, or the casts throw ClassCastException.
        Object obj2 = this.thirdValue;
        Object obj3 = this.secondValue;
        switch (i) {
            case 0:
                ((MomentResponseSheet) obj).handleAction((ResponseAction) obj3, (PlanPerson) obj2);
                return;
            default: {
                // In the non-zero variant, firstValue must be a BottomSheetDialog, secondValue the
                // Fragment that owns the NavController, and thirdValue the label String.
                AppCompatDialog dialog = (BottomSheetDialog) obj;
                Fragment fragment = (Fragment) obj3;
                Pair[] pairArr = new Pair[1];
                String str = (String) obj2;
                dialog.dismiss();
                NavController navController = FragmentKt.findNavController(fragment);
                int safeWalkFragment = AppResources.Id.safeWalkFragment;
                // The label goes into the navigation arguments under the key destinationLabel. A
                // null label is carried as a null value.
                pairArr[0] = new Pair("destinationLabel", str);
                navController.navigate(safeWalkFragment, BundleKt.bundleOf(pairArr), null);
                return;
            }
        }
    }
}
