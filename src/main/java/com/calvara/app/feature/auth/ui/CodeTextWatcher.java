/*
 * Forwards each edit of the code field to the verify screen's view model, so the model tracks the
 * text as it is typed rather than only on submit.
 */
package com.calvara.app.feature.auth.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class CodeTextWatcher implements TextWatcher {
    final PhoneVerifyFragment fragment;

    public CodeTextWatcher(PhoneVerifyFragment phoneVerifyFragment) {
        this.fragment = phoneVerifyFragment;
    }

    /**
     * Only the after-edit callback does any work, and the other two callbacks are left empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        PhoneVerifyViewModel phoneViewModel = this.fragment.getViewModel();
        String code = editable != null ? editable.toString() : null;
        // A null Editable becomes an empty string, so onCodeChanged never receives null.
        if (code == null) {
            code = "";
        }
        phoneViewModel.onCodeChanged(code);
    }
}
