/*
 * Passes each date it is invoked with to the view model's onDateOfBirthChosen, so it can serve as
 * a plain function value.
 */
package com.calvara.app.feature.social.ui

import java.time.LocalDate

internal class DateSelectionHandler(
    private val viewModel: ProfileSetupViewModel
) : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
        viewModel.onDateOfBirthChosen(date)
    }
}
