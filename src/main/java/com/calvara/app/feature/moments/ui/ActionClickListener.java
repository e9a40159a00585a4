package com.calvara.app.feature.moments.ui;

import android.view.View;

import com.calvara.app.AppResources;
import app.moments.PlanPerson;
import safewalk.SafeWalkArgs;

/**
 * Two click actions share this class. The fields are typed per variant, so a mismatched variant
 * fails with ClassCastException.
 */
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
        // Note the crossover: thirdValue is read into obj2 and secondValue into obj3.
        Object obj2 = this.thirdValue;
        Object obj3 = this.secondValue;
        switch (i) {
            case 0:
                // Variant 0 expects the sheet first, then the action, then the person.
                MomentResponseSheet.handleAction((MomentResponseSheet) obj, (ResponseAction) obj3, (PlanPerson) obj2);
                return;
            default: {
                // Other variants expect the dialog, the fragment and the destination label. The
                // dialog is dismissed before navController.n receives destinationLabel.
                h.c0_2 dialog = (m4.g_2) obj;
                androidx.fragment.app.i0_2 fragment = (androidx.fragment.app.i0_2) obj3;
                q7.g_2[] pairArr = new q7.g_2[1];
                String str = (String) obj2;
                SafeWalkArgs safeWalkArgs = SafeWalkArgs.INSTANCE;
                dialog.dismiss();
                n1.u_2 navController = e9.l_2.D(fragment);
                int safeWalkFragment = AppResources.IdRes.safeWalkFragment;
                pairArr[0] = new q7.g_2("destinationLabel", str);
                navController.n(safeWalkFragment, a.a_2.e(pairArr), null);
                return;
            }
        }
    }
}
