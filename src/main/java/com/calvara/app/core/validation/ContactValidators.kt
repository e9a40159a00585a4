package com.calvara.app.core.validation

import android.util.Patterns
import com.calvara.app.feature.auth.domain.PhoneNumberNormalizer

/** Field checks of the safety-contact form; null means the value is fine. */
object ContactValidators {

    /** The phone is required and must be a mobile number the app can reach. */
    fun validatePhone(phone: String): DateOfBirthError? = when {
        phone.isBlank() -> DateOfBirthError.REQUIRED
        PhoneNumberNormalizer.normalizeMobile(phone) == null -> DateOfBirthError.INVALID_PHONE
        else -> null
    }

    /** The email is optional; a given one must look like an address. */
    fun validateEmail(email: String): DateOfBirthError? =
        if (email.isBlank() || Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) null
        else DateOfBirthError.INVALID_EMAIL
}
