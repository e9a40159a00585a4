/*
 * Takes the notice's bounds in its own coordinates and asks its scrolling parents to bring them
 * into view.
 */
package com.calvara.app.feature.auth.ui;

import android.graphics.Rect;

import com.calvara.app.core.ui.BaseBindingFragment;

import app.ui.binding.PhoneVerificationBinding;

/**
 * Scrolls so that the whole error notice is on screen.
 */
public final class ScrollToErrorRunnable implements Runnable {
    public final PhoneVerifyFragment fragment;

    public ScrollToErrorRunnable(PhoneVerifyFragment phoneVerifyFragment) {
        this.fragment = phoneVerifyFragment;
    }

    @Override
    public final void run() {
        // The rectangle starts at 0,0 because requestRectangleOnScreen takes coordinates local to
        // the view. Width and height are read when run, and false lets the scroll be animated
        // rather than immediate.
        BaseBindingFragment baseBindingFragment = this.fragment;
        ((PhoneVerificationBinding) baseBindingFragment.getBinding()).errorNotice.requestRectangleOnScreen(new Rect(0, 0,
                ((PhoneVerificationBinding) baseBindingFragment.getBinding()).errorNotice.getWidth(),
                ((PhoneVerificationBinding) baseBindingFragment.getBinding()).errorNotice.getHeight()), false);
    }
}
