/*
 * Passes each picked date to RegisterViewModel.onDateOfBirthChanged as a (LocalDate) -> Unit
 * callback.
 */
package com.calvara.app.feature.auth.ui

import java.time.LocalDate

internal class RegisterDateSelectedFunction(private val viewModel: RegisterViewModel) : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
        viewModel.onDateOfBirthChanged(date)
    }
}
