/*
 * Runs one of three fragment actions chosen by kind: building the view-model factory, reading the
 * current UI state, or clearing the end-code dialog.
 */
package com.calvara.app.feature.emergency.ui

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.calvara.app.appContainer

// Shared function body; the kind selects which fragment action runs.
class EmergencyFragmentLambda(val fragment: EmergencyFragment, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val container = fragment.appContainer()
            val builder = InitializerViewModelFactoryBuilder()
            // The factory object is cast to a CreationExtras receiver lambda; kind 0 ignores the
            // extras and builds the view model from the app container.
            @Suppress("UNCHECKED_CAST")
            val initializer = EmergencyActionFactory(0, container) as CreationExtras.() -> EmergencyViewModel
            builder.addInitializer(EmergencyViewModel::class, initializer)
            builder.build()
        }
        1 -> fragment.viewModel.currentUiState()
        else -> {
            fragment.clearEndCodeDialog()
            Unit
        }
    }
}
