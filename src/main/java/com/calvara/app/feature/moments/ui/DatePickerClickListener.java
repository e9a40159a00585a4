package com.calvara.app.feature.moments.ui;

import android.view.View;

import com.calvara.app.AppResources;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.chrono.ChronoLocalDateTime;
import java.util.List;

/**
 * Variant 0 opens the day picker for a QuestionsAdminFragment, and 1 saves the selected date. Any
 * other value dismisses the m4.g_2 held in target.
 */
public final class DatePickerClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public DatePickerClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                QuestionsAdminFragment questionsAdminFragment = (QuestionsAdminFragment) obj;
                LocalDate today = ((QuestionsAdminUiState) questionsAdminFragment.getViewModel().getUiState().getValue()).getToday();
                // With no today in the UI state, the click does nothing.
                if (today != null) {
                    ChronoLocalDateTime startOfToday = today.atStartOfDay();
                    // Every day is taken at 00:00 UTC, so a date maps to the same millis in every
                    // time zone. endMillis is 60 × 86,400,000 = 5,184,000,000 ms after
                    // startMillis.
                    ZoneOffset offset = ZoneOffset.UTC;
                    long startMillis = startOfToday.toInstant(offset).toEpochMilli();
                    long endMillis = today.plusDays(60L).atStartOfDay().toInstant(offset).toEpochMilli();
                    LocalDate day = ((QuestionsAdminUiState) questionsAdminFragment.getViewModel().getUiState().getValue()).getDay();
                    // The initial selection falls back to today when no day has been chosen yet.
                    if (day == null) {
                        day = today;
                    }
                    long selectionMillis = day.atStartOfDay().toInstant(offset).toEpochMilli();
                    com.google.android.material.datepicker.a_2 constraintsBuilder = new com.google.android.material.datepicker.a_2();
                    constraintsBuilder.a = startMillis;
                    constraintsBuilder.b = endMillis;
                    constraintsBuilder.c = selectionMillis;
                    // Only days from today up to 60 days ahead can be picked
                    List validators = r7.k_2.h0(new com.google.android.material.datepicker.b_2[]{
                            new com.google.android.material.datepicker.k_2(startMillis),
                            new com.google.android.material.datepicker.j_2(endMillis + 1L)});
                    constraintsBuilder.e = new com.google.android.material.datepicker.f_2(validators,
                            com.google.android.material.datepicker.f_2.j);
                    com.google.android.material.datepicker.c_2 constraints = constraintsBuilder.a();
                    com.google.android.material.datepicker.x_2 pickerBuilder = new com.google.android.material.datepicker.x_2(new com.google.android.material.datepicker.i0_2());
                    pickerBuilder.a = AppResources.StringRes.questions_admin_choose_day;
                    pickerBuilder.e = selectionMillis;
                    pickerBuilder.d = constraints;
                    com.google.android.material.datepicker.y_2 picker = pickerBuilder.a();
                    com.google.android.material.datepicker.z_2 listener = (new MomentFunctionAdapter(1, questionsAdminFragment))::g;
                    // The result listener is a MomentFunctionAdapter with variant 1 on the
                    // fragment.
                    picker.w.add(listener);
                    // The picker is passed the tag "question_day".
                    picker.x0(questionsAdminFragment.i(), "question_day");
                    return;
                }
                return;
            case 1:
                ((QuestionsAdminFragment) obj).getViewModel().saveSelectedDate();
                return;
            default:
                ((m4.g_2) obj).dismiss();
                return;
        }
    }
}
