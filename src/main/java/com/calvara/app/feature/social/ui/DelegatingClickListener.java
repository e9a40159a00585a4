/*
 * Forwards a view click to a target whose type depends on kind. Kind 0 expects a ViewActionHandler
 * and passes it the clicked view. Any other kind expects a RowAction and runs its onClick with no
 * argument. A mismatched target throws ClassCastException.
 */
package com.calvara.app.feature.social.ui;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public DelegatingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 0) {
            ((RowAction) this.target).getOnClick().invoke();
        } else {
            ((ViewActionHandler) this.target).invoke(view);
        }
    }
}
