/*
 * Routes a compound button's check change by a kind tag. Kind 0 goes to the fragment's
 * show-content handler, kind 1 goes to its quiet handler, and any other value treats target as a
 * Chip. One class serves all three cases, so target must match its kind or the cast throws
 * ClassCastException.
 */
package com.calvara.app.feature.settings.ui;

import com.google.android.material.chip.Chip;

import m4.d_2;

/**
 * Check-change listener shared by the notification switches and by chips.
 */
public final class SettingsCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public SettingsCheckedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
        switch (kind) {
            case 0:
                NotificationSettingsFragment.onShowContentChanged((NotificationSettingsFragment) target, button, checked);
                return;
            case 1:
                NotificationSettingsFragment.onQuietChanged((NotificationSettingsFragment) target, button, checked);
                return;
            default:
                onChipCheckedChanged(button, checked);
        }
    }

    private void onChipCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
        final Chip chip = (Chip) target;
        // The delegate step runs only when field p is set. A checked chip calls a on the host, an
        // unchecked one calls e with the host's own e field, and d runs only when that call
        // returns true.
        final x4.h_2 chipDelegate = chip.p;
        if (chipDelegate != null) {
            x4.a_2 chipHost = (x4.a_2) ((d_2) chipDelegate).h;
            boolean shouldUpdate = isChecked ? chipHost.a(chip) : chipHost.e(chip, chipHost.e);
            if (shouldUpdate) {
                chipHost.d();
            }
        }
        // Any listener held in the chip's field o then receives the same event, after the delegate
        // step.
        android.widget.CompoundButton.OnCheckedChangeListener previous = chip.o;
        if (previous != null) previous.onCheckedChanged(button, isChecked);
    }
}
