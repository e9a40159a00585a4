/*
 * Small helpers that tie views to app state. One attaches a watcher to a text-input layout's edit
 * text. Another collects a flow only while a fragment's view is started. A DateOfBirthError value
 * is turned into a localized message, and showError puts that message on a TextInputLayout.
 */
package com.calvara.app.core.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.textfield.TextInputLayout
import com.calvara.app.AppResources
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.calvara.app.core.validation.DateOfBirthError

fun TextInputLayout.clearErrorOnTextChange() {
    // When the layout has no edit text yet, editText is null and no watcher is attached.
    editText?.addTextChangedListener(ClearErrorOnTextChangeWatcher(this))
}

fun <T> Fragment.collectWhenStarted(flow: Flow<T>, collector: (T) -> Unit) {
    // Must be called while the fragment has a view, because viewLifecycleOwner throws otherwise.
    val localViewLifecycleOwner = viewLifecycleOwner
    localViewLifecycleOwner.lifecycleScope.launch {
        // Collection is cancelled whenever the view drops below STARTED and collect is called
        // again each time it returns. The launch itself ends when the view is destroyed.
        localViewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { collector(it) }
        }
    }
}

fun showError(layout: TextInputLayout, error: DateOfBirthError?) {
    // A null error clears the field's error text.
    layout.error = error?.errorMessage(layout.context)
}

fun DateOfBirthError.errorMessage(context: Context): String {
    // Because this when has no else branch, it must name every DateOfBirthError value, so adding a
    // new value fails to compile until it gets a string here.
    return context.getString(when (this) {
        DateOfBirthError.REQUIRED -> AppResources.Strings.error_field_required
        DateOfBirthError.INVALID_EMAIL -> AppResources.Strings.error_invalid_email
        DateOfBirthError.NAME_TOO_SHORT -> AppResources.Strings.error_name_too_short
        DateOfBirthError.NAME_TOO_LONG -> AppResources.Strings.error_name_too_long
        DateOfBirthError.NOT_A_NAME -> AppResources.Strings.error_not_a_name
        DateOfBirthError.INVALID_PHONE -> AppResources.Strings.error_invalid_phone
        DateOfBirthError.SELECTION_REQUIRED -> AppResources.Strings.error_selection_required
        DateOfBirthError.UNDER_AGE -> AppResources.Strings.error_under_age
        DateOfBirthError.INVALID_DATE_OF_BIRTH -> AppResources.Strings.error_invalid_date_of_birth
        DateOfBirthError.INVALID_CODE -> AppResources.Strings.error_invalid_code
    })
}
