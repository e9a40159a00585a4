/*
 * Builds the view model factories and dialog click listeners that the person profile fragment
 * wires up. Each listener reads the fragment's viewModel when clicked, not when created. Removal
 * and blocking run through the view model, the choice listener stores the picked index in a shared
 * IntRef, and the report submitter forwards to the report view model with a PERSON target.
 */
package com.calvara.app.feature.social.ui

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.R
import com.calvara.app.appContainer
import kotlin.jvm.internal.Ref
import app.community2.ReportReason2
import app.community2.ReportTarget
import kotlinx.coroutines.launch

internal fun PersonProfileFragment.personProfileViewModelFactory(): ViewModelProvider.Factory {
    val container = appContainer()
    return viewModelFactory {
        initializer { ViewModelInitializers(container, 4)(this) as PersonProfileViewModel }
    }
}

internal fun PersonProfileFragment.reportViewModelFactory(): ViewModelProvider.Factory =
    ReportViewModel.factory(appContainer())

internal fun PersonProfileFragment.removeConnectionListener() = DialogInterface.OnClickListener { _, _ ->
    val model = viewModel
    model.openMoment(R.string.social_connection_removed) { model.PersonProfileRemoveConnectionCoroutine(it.publicId) }
}

internal fun PersonProfileFragment.confirmListener() = DialogInterface.OnClickListener { _, _ ->
    val model = viewModel
    val person = model.uiState.value.person
    // Does nothing if no person is loaded yet. The block runs in viewModelScope, so it lives as
    // long as the view model, not the dialog.
    if (person != null) model.viewModelScope.launch { personProfileBlockCoroutine(model, person) }
}

internal fun choiceListener(selected: Ref.IntRef) = DialogInterface.OnClickListener { _, which ->
    selected.element = which
}

internal fun PersonProfileFragment.reportSubmitter(personId: String): (ReportReason2, String?) -> Unit =
    { reason, details ->
        reportsViewModel.submitReport(ReportTarget.PERSON, personId, reason, details)
    }
