package com.calvara.app.feature.safetycircle.ui;

import android.view.View;

public final class EmergencyClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The type of obj depends on action: a CircleSosFragment for 0, otherwise a kotlin.Pair whose
     * second is a Function0; a mismatch throws ClassCastException.
     */
    public EmergencyClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((CircleSosFragment) this.target).dialNumber("112");
                break;
            default:
                // invokes the callback stored in the pair
                ((kotlin.jvm.functions.Function0) ((kotlin.Pair) this.target).getSecond()).invoke();
                break;
        }
    }
}
