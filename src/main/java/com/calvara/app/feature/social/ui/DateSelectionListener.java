/*
 * Passes a date picker's confirmed selection, a Long of milliseconds, on to a callback. Both kind
 * branches cast listener to DateMillisCallback and invoke it with the value, so listener must be a
 * DateMillisCallback or the click throws ClassCastException.
 */
package com.calvara.app.feature.social.ui;

public final class DateSelectionListener implements com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<Long> {
    public final int kind;
    public final kotlin.jvm.functions.Function1 listener;

    public DateSelectionListener(int kind, kotlin.jvm.functions.Function1 listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onPositiveButtonClick(Long millis) {
        switch (kind) {
            case 0:
                DatePickers pickers = DatePickers.INSTANCE;
                ((DateMillisCallback) listener).invoke(millis);
                return;
            default:
                DatePickers pickers1 = DatePickers.INSTANCE;
                ((DateMillisCallback) listener).invoke(millis);
        }
    }
}
