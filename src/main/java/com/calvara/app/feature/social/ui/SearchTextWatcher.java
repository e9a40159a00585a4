/*
 * Calls clearHandleInvalid on the fragment's view model after every change to the watched text.
 * The before and during callbacks are empty, so the view model hears of each edit once, after it
 * is applied.
 */
package com.calvara.app.feature.social.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {

    final ConnectionsFragment this$0;

    public SearchTextWatcher(ConnectionsFragment connectionsFragment) {
        this.this$0 = connectionsFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.this$0.getViewModel().clearHandleInvalid();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
