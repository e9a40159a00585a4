/*
 * Wraps a ProfileSetupViewModel as a LocalDate callback, forwarding each chosen date to
 * onDateOfBirthChosen.
 */
package com.calvara.app.feature.social.ui

import java.time.LocalDate

@Suppress("unused")
internal class DatePickerFunctionReference(private val receiver: ProfileSetupViewModel) :
    (LocalDate) -> Unit {
    override fun invoke(value: LocalDate) {
        receiver.onDateOfBirthChosen(value)
    }
}
