package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.core.network.ApiResult
import app.contact.ContactFormErrors
import app.contact.SafetyContact

/**
 * @property loadedContact The contact being edited, once loaded. Separate from
 *   [formPopulated], which records whether it has already been put into the form.
 */
data class ContactFormUiState(
    val isLoadingContact: Boolean = false,
    val loadedContact: SafetyContact? = null,
    val formPopulated: Boolean = false,
    val errors: ContactFormErrors = ContactFormErrors(),
    val isSaving: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val finished: Boolean = false,
    val sessionExpired: Boolean = false,
)
