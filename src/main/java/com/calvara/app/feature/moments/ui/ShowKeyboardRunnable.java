/*
 * Asks the input method to show the soft keyboard for CreateFragment's text input. It is a
 * Runnable, so it can be posted and run after focus settles.
 */
package com.calvara.app.feature.moments.ui;

import android.view.inputmethod.InputMethodManager;

import app.ui.binding.ComposePostBinding;

public final class ShowKeyboardRunnable implements Runnable {
    public final CreateFragment fragment;

    public ShowKeyboardRunnable(CreateFragment createFragment) {
        this.fragment = createFragment;
    }

    @Override
    public final void run() {
        InputMethodManager inputMethodManager;
        CreateFragment createFragment = this.fragment;
        // A null view means the fragment's view is gone or not yet made. In that case nothing
        // runs, and the binding is never read.
        if (createFragment.getView() != null) {
            Object systemService = createFragment.requireContext().getSystemService("input_method");
            // The instanceof test also turns a null system service into a null manager, which
            // skips the request.
            if (systemService instanceof InputMethodManager) {
                inputMethodManager = (InputMethodManager) systemService;
            } else {
                inputMethodManager = null;
            }
            if (inputMethodManager != null) {
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, which makes this a non-forced
                // request to show the keyboard.
                inputMethodManager.showSoftInput(((ComposePostBinding) createFragment.getBinding()).textInput, 1);
            }
        }
    }
}
