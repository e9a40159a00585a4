/*
 * Clears the error on the roll field after every edit, so a message set earlier disappears as soon
 * as the text changes; the other two callbacks do nothing.
 */
package com.calvara.app.feature.membership.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.binding.VerificationFormBinding;

public final class RollTextWatcher implements TextWatcher {
    final MembershipFragment fragment;

    public RollTextWatcher(MembershipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ((VerificationFormBinding) fragment.getBinding()).rollLayout.setError(null);
    }
}
