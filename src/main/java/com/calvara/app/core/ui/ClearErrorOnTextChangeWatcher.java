/*
 * Text watcher that acts only after each edit is complete, wiping the error on the wrapped layout;
 * the before and during callbacks do nothing.
 */
package com.calvara.app.core.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears a field's inline error as soon as the user edits it.
 */
public final class ClearErrorOnTextChangeWatcher implements TextWatcher {
	final TextInputLayout textInputLayout;

	public ClearErrorOnTextChangeWatcher(TextInputLayout layout) {
		this.textInputLayout = layout;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Passing null removes the error message; this runs on every change, including text set
		// from code.
		this.textInputLayout.setError(null);
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}
}
