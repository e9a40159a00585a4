package com.calvara.app.core.validation

/** Why a form field was rejected; core/ui's errorMessage gives each its text. */
enum class DateOfBirthError {
    REQUIRED,
    INVALID_EMAIL,
    NAME_TOO_SHORT,
    NAME_TOO_LONG,
    NOT_A_NAME,
    INVALID_PHONE,
    SELECTION_REQUIRED,
    UNDER_AGE,
    INVALID_DATE_OF_BIRTH,
    INVALID_CODE,
}
