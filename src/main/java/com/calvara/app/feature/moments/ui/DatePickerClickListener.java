/*
 * Turns a click into a question-day action, reading the current QuestionsAdminUiState when it
 * needs dates. The day picker is built from today's date. The picker opens at the chosen day, or
 * at today if no day is set. Its confirm result is passed to a MomentFunctionAdapter bound to the
 * same fragment.
 */
package com.calvara.app.feature.moments.ui;

import android.view.View;

import com.calvara.app.AppResources;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.chrono.ChronoLocalDateTime;
import java.util.List;

/**
 * Variant 0 opens the day picker for a QuestionsAdminFragment, and 1 saves the selected date. Any
 * other value dismisses the BottomSheetDialog held in target.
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
                // When the UI state has no today value yet, the click does nothing and no picker
                // appears.
                if (today != null) {
                    ChronoLocalDateTime startOfToday = today.atStartOfDay();
                    // All three bounds are taken at midnight UTC, since MaterialDatePicker works
                    // in UTC epoch milliseconds. Local zones would shift the shown days.
                    ZoneOffset offset = ZoneOffset.UTC;
                    long startMillis = startOfToday.toInstant(offset).toEpochMilli();
                    // The end bound is the start of the day 60 days after today. It is used both
                    // as the calendar's last month and as the validator limit.
                    long endMillis = today.plusDays(60L).atStartOfDay().toInstant(offset).toEpochMilli();
                    LocalDate day = ((QuestionsAdminUiState) questionsAdminFragment.getViewModel().getUiState().getValue()).getDay();
                    if (day == null) {
                        day = today;
                    }
                    // selectionMillis is used both to open the calendar at that month and as the
                    // preselected day.
                    long selectionMillis = day.atStartOfDay().toInstant(offset).toEpochMilli();
                    com.google.android.material.datepicker.CalendarConstraints.Builder constraintsBuilder = new com.google.android.material.datepicker.CalendarConstraints.Builder();
                    constraintsBuilder.setStart(startMillis);
                    constraintsBuilder.setEnd(endMillis);
                    constraintsBuilder.setOpenAt(selectionMillis);
                    // Only days from today up to 60 days ahead can be picked
                    List<com.google.android.material.datepicker.CalendarConstraints.DateValidator> validators = java.util.Arrays.asList(new com.google.android.material.datepicker.CalendarConstraints.DateValidator[]{
                            com.google.android.material.datepicker.DateValidatorPointForward.from(startMillis),
                            com.google.android.material.datepicker.DateValidatorPointBackward.before(endMillis + 1L)});
                    // allOf makes a day valid only when both validators accept it.
                    constraintsBuilder.setValidator(com.google.android.material.datepicker.CompositeDateValidator.allOf(validators));
                    com.google.android.material.datepicker.CalendarConstraints constraints = constraintsBuilder.build();
                    com.google.android.material.datepicker.MaterialDatePicker.Builder<Long> pickerBuilder = com.google.android.material.datepicker.MaterialDatePicker.Builder.datePicker();
                    pickerBuilder.setTitleText(AppResources.Strings.questions_admin_choose_day);
                    pickerBuilder.setSelection(selectionMillis);
                    pickerBuilder.setCalendarConstraints(constraints);
                    com.google.android.material.datepicker.MaterialDatePicker<Long> picker = pickerBuilder.build();
                    // The confirm button's selected milliseconds go to MomentFunctionAdapter with
                    // variant 1, bound to this fragment.
                    com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<Long> listener = (new MomentFunctionAdapter(1, questionsAdminFragment))::invoke;
                    picker.addOnPositiveButtonClickListener(listener);
                    // The picker is shown in the fragment's child fragment manager under the tag
                    // question_day.
                    picker.show(questionsAdminFragment.getChildFragmentManager(), "question_day");
                    return;
                }
                return;
            case 1:
                ((QuestionsAdminFragment) obj).getViewModel().saveSelectedDate();
                return;
            default:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) obj).dismiss();
                return;
        }
    }
}
