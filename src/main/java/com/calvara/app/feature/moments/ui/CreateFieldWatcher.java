/*
 * Copies every edit of the title field into CreateViewModel.setTitle after the text changes. The
 * two earlier TextWatcher callbacks do nothing.
 */
package com.calvara.app.feature.moments.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class CreateFieldWatcher implements TextWatcher {
    final CreateFragment fragment;

    public CreateFieldWatcher(CreateFragment createFragment) {
        this.fragment = createFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String str;
        CreateFragment createFragment = this.fragment;
        CreateViewModel viewModel = createFragment.getViewModel();
        if (editable != null) {
            str = editable.toString();
        } else {
            str = null;
        }
        // A null Editable becomes an empty string, so setTitle never receives null.
        if (str == null) {
            str = "";
        }
        viewModel.setTitle(str);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
