/*
 * Starts a connections search from the keyboard's search action.
 */
package com.calvara.app.feature.social.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.binding.InvitesBinding;

/**
 * Runs the search when the keyboard's search action is pressed.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final ConnectionsFragment fragment;

    public SearchActionListener(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH is handled and reported as consumed. Returning false for any
        // other action lets the editor apply its default handling.
        boolean consumed = actionId == EditorInfo.IME_ACTION_SEARCH;
        if (consumed) {
            ConnectionsFragment frag = fragment;
            // The text is read from the binding's findInput at the moment of the key press and
            // passed on without trimming.
            frag.getViewModel().search(String.valueOf(
                    ((InvitesBinding) frag.getBinding()).findInput.getText()));
        }
        return consumed;
    }
}
