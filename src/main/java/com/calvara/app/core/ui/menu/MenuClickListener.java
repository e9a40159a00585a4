/*
 * Forwards a view click to the click callback held by a menu row, calling it with no arguments on
 * each click.
 */
package com.calvara.app.core.ui.menu;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    public final MenuItem2.Row owner;

    public MenuClickListener(MenuItem2.Row owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.getOnClick().invoke();
    }
}
