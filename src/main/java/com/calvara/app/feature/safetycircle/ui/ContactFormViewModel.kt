/*
 * Drives an add-or-edit contact form: given a contact id it loads that contact, otherwise it
 * starts empty. On save it validates the typed fields and then adds or updates the contact through
 * the repository; delete works only in edit mode. Every outcome lands in one ContactFormUiState,
 * where isSaving blocks overlapping save and delete calls, finished reports success, and failure
 * with sessionExpired reports errors. Once the screen has copied loadedContact into its fields, it
 * calls dismissProblem so that later states leave typed text alone.
 */
package com.calvara.app.feature.safetycircle.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contact.ContactFormErrors
import app.contact.ContactRelationship
import app.contact.ContactRepository
import app.contact.SafetyContactInput
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.validation.ContactValidators
import com.calvara.app.core.validation.DateOfBirthError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ContactFormViewModel(
    private val repository: ContactRepository,
    private val contactId: Long?,
) : ViewModel() {

    val isEditing: Boolean = contactId != null

    /**
     * Loading starts true only in edit mode, because only then does init launch loadContact.
     */
    private val _uiState = MutableStateFlow(ContactFormUiState(isLoadingContact = contactId != null))
    val uiState: StateFlow<ContactFormUiState> = _uiState.asStateFlow()

    init {
        contactId?.let { id -> viewModelScope.launch { loadContact(id) } }
    }

    /**
     * A failure keeps the ApiResult for the screen and also raises sessionExpired when ApiErrors
     * treats it as unauthorized.
     */
    private suspend fun loadContact(id: Long) =
        when (val result = repository.getContact(id)) {
            is ApiResult.Success ->
                _uiState.update {
                    it.copy(
                        isLoadingContact = false,
                        loadedContact = result.data,
                    )
                }
            is ApiResult.Failure ->
                _uiState.update {
                    it.copy(
                        isLoadingContact = false,
                        failure = result,
                        sessionExpired = ApiErrors.isUnauthorized(result),
                    )
                }
        }

    /**
     * Clears only the session dialog flag; any stored failure stays.
     */
    fun dismissDialog() = _uiState.update { it.copy(sessionExpired = false) }

    /**
     * Marks the loaded contact as put into the form, so later states don't overwrite what is typed.
     */
    fun dismissProblem() =
        _uiState.update { it.copy(formPopulated = true) }

    fun onSaveClicked(
        name: String,
        phone: String,
        email: String,
        relationship: ContactRelationship?,
        priority: Int?,
        isPrimary: Boolean,
        allowSos: Boolean,
    ) {
        // Ignores taps while a save or delete is in flight, so one request is sent per action.
        if (_uiState.value.isSaving) return

        val errors = ContactFormErrors(
            if (name.isBlank()) DateOfBirthError.REQUIRED else null,
            ContactValidators.validatePhone(phone),
            ContactValidators.validateEmail(email),
            if (relationship == null) DateOfBirthError.SELECTION_REQUIRED else null,
            when {
                // Priority must be 1 to 5, so a null priority fails, 3 passes and 7 fails with
                // SELECTION_REQUIRED.
                priority == null -> DateOfBirthError.SELECTION_REQUIRED
                priority in 1..5 -> null
                else -> DateOfBirthError.SELECTION_REQUIRED
            },
        )
        // The explicit null checks let the compiler treat relationship and priority as non-null
        // below; when a field fails, the errors are shown and nothing is sent.
        if (errors.hasErrors() || relationship == null || priority == null) {
            _uiState.update { it.copy(errors = errors, failure = null) }
            return
        }

        val input = SafetyContactInput(
            name = name.trim(),
            phoneNumber = phone.trim(),
            email = email.trim().ifEmpty { null },
            relationship = relationship,
            priority = priority,
            primary = isPrimary && allowSos,
            enabled = allowSos,
        )
        // Clears errors and failures left from an earlier attempt before the request starts.
        _uiState.update { it.copy(isSaving = true, errors = ContactFormErrors(), failure = null) }
        viewModelScope.launch { persist(contactId, input) }
    }

    /** Adds a new contact, or updates the one being edited. */
    private suspend fun persist(id: Long?, input: SafetyContactInput) {
        val result = if (id == null) repository.addContact(input) else repository.updateContact(id, input)
        applyResult(result)
    }

    fun onDeleteConfirmed() {
        // Does nothing when adding a new contact, since there is nothing to delete.
        val id = contactId ?: return
        if (_uiState.value.isSaving) return
        _uiState.update { it.copy(isSaving = true, failure = null) }
        viewModelScope.launch { applyResult(repository.deleteContact(id)) }
    }

    /**
     * Save and delete both end here; success sets finished so the screen can close.
     */
    private fun applyResult(result: ApiResult<*>) =
        _uiState.update {
            when (result) {
                is ApiResult.Success ->
                    it.copy(isSaving = false, finished = true)
                is ApiResult.Failure ->
                    it.copy(
                        isSaving = false,
                        failure = result,
                        sessionExpired = ApiErrors.isUnauthorized(result),
                    )
            }
        }

    companion object
}
