/*
 * Shows Material date pickers and reattaches their confirm listeners, turning the picked millis
 * into a LocalDate through DateMillisCallback wrapped in DateSelectionListener. Dates go to millis
 * at UTC midnight through toEpochMillis, which is how DateMillisCallback reads them back, so a
 * picked day maps back to that same calendar day.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.AppResources.Strings
import com.calvara.app.core.ui.BaseBindingFragment
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.LocalDate
import java.time.ZoneOffset

object DatePickers {

    fun attachDatePickerListener(fragment: BaseBindingFragment<*>, tag: String, onDateChanged: (LocalDate) -> Unit) {
        // Finds a picker already shown under this tag, such as one restored with its fragment, and
        // returns quietly if there is none or it is not a MaterialDatePicker.
        val picker = fragment.parentFragmentManager.findFragmentByTag(tag) as? MaterialDatePicker<Long> ?: return
        // Clearing first keeps repeated calls from stacking listeners that would each fire
        // onDateChanged.
        picker.clearOnPositiveButtonClickListeners()
        picker.addOnPositiveButtonClickListener(DateSelectionListener(0, DateMillisCallback(0, onDateChanged)))
    }

    /**
     * The birth-date picker. Selectable range is today's date back 120 years; it opens at the selected
     * date, or 18 years back, in text input mode.
     */
    @JvmStatic
    fun showBirthDatePicker(
        fragment: Fragment,
        tag: String,
        selected: LocalDate?,
        today: LocalDate,
        onChanged: (LocalDate?) -> Unit,
    ) {
        // Skips showing the picker when one with this tag is already open, so a double tap cannot
        // open two pickers.
        if (fragment.parentFragmentManager.findFragmentByTag(tag) != null) return
        val minDate = today.minusYears(120)
        val maxDate = today
        // With no selection, the calendar opens 18 years before today. The range runs from 120
        // years back to today, and the validator disables days after today.
        val defaultOpen = selected ?: today.minusYears(18)
        val constraints = CalendarConstraints.Builder()
            .setStart(minDate.toEpochMillis())
            .setEnd(maxDate.toEpochMillis())
            .setOpenAt(defaultOpen.toEpochMillis())
            .setValidator(DateValidatorPointBackward.before(maxDate.toEpochMillis()))
            .build()
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(Strings.label_date_of_birth)
            .setInputMode(MaterialDatePicker.INPUT_MODE_TEXT)
            .setCalendarConstraints(constraints)
            .apply { selected?.let { setSelection(it.toEpochMillis()) } }
            .build()
        // Kind 1 goes to both wrappers; onChanged accepts null but is called here with the
        // converted date.
        picker.addOnPositiveButtonClickListener(DateSelectionListener(1, DateMillisCallback(1, onChanged)))
        picker.show(fragment.parentFragmentManager, tag)
    }

    /**
     * Uses UTC midnight of the date, so one day after the epoch gives 86,400,000.
     */
    fun LocalDate.toEpochMillis(): Long =
        atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
}
