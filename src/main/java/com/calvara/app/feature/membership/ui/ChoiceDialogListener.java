/*
 * Applies a pick from a single-choice dialog to the membership view model. Kind 0 reads the tapped
 * entry as a number and selects that year; any other kind selects it as a Programme. The dialog is
 * then closed.
 */
package com.calvara.app.feature.membership.ui;

import android.content.DialogInterface;

import app.community.Programme;

import java.util.List;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    public final int kind; // 0 = year · 1 = programme
    public final MembershipFragment fragment;
    public final List<?> items; // the option list; a year is a boxed number

    public ChoiceDialogListener(MembershipFragment fragment, List<?> items, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            fragment.getViewModel().selectYear(((Number) items.get(which)).intValue());
        } else {
            fragment.getViewModel().selectProgramme((Programme) items.get(which));
        }
        // Tapping a single-choice item does not close the dialog on its own, so it is dismissed
        // here.
        dialog.dismiss();
    }
}
