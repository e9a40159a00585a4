package com.calvara.app.feature.social.ui;

public final class DateSelectionListener implements com.google.android.material.datepicker.z_2 {
    public final int kind;
    public final d8.l_2 listener;

    public DateSelectionListener(int kind, d8.l_2 listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void a(Long millis) {
        // Both kinds pass millis on unchanged, null included. listener must be a
        // DateMillisCallback, or the cast throws.
        switch (kind) {
            case 0:
                DatePickers pickers = DatePickers.INSTANCE;
                ((DateMillisCallback) listener).onDateSelected(millis);
                return;
            default:
                DatePickers pickers1 = DatePickers.INSTANCE;
                ((DateMillisCallback) listener).onDateSelected(millis);
        }
    }
}
