/*
 * Supplies the contact form's view-model factory and its priority labels. The factory reads
 * contactId from the fragment arguments and passes it, or null for a new contact, to
 * SafetyCircleViewModelInitializer together with the app container.
 */
package com.calvara.app.feature.safetycircle.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.AppResources
import com.calvara.app.appContainer

internal fun ContactFormFragment.createViewModelFactory(): ViewModelProvider.Factory {
    val container = appContainer()
    // -1 marks a new contact.
    val contactId = arguments?.getLong("contactId", -1L)?.takeIf { it != -1L }
    return viewModelFactory {
        initializer(SafetyCircleViewModelInitializer(container, contactId))
    }
}

/**
 * List order sets the rank when saving, so index 0 becomes rank 1.
 */
internal fun ContactFormFragment.loadPriorityLabels(): List<String> =
    listOf(
        AppResources.Strings.priority_1,
        AppResources.Strings.priority_2,
        AppResources.Strings.priority_3,
        AppResources.Strings.priority_4,
        AppResources.Strings.priority_5,
    ).map(::getString)
