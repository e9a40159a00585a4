package com.calvara.app.feature.moderation.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.appContainer

/** Factory for the case screen's [ContentCaseViewModel], built on the app container. */
internal fun ContentCaseFragment.contentCaseViewModelFactory(): ViewModelProvider.Factory {
    // The container is read when the factory is built; the initializer runs only when the
    // ViewModel is first created.
    val container = appContainer()
    return viewModelFactory {
        initializer {
            ContentCaseViewModel(
                container.contentModerationRepository,
                createSavedStateHandle().get<String>(ContentCaseViewModel.ARG_CASE_ID).orEmpty(),
            )
        }
    }
}

/** Marks the reported person's photo as shown. */
internal fun ContentCaseFragment.showPersonPhoto() {
    // Each photo is marked by a fixed key, one for the person and one for the moment.
    viewModel.addShownPhoto("person-photo")
}

/** Marks the reported moment's photo as shown. */
internal fun ContentCaseFragment.showMomentPhoto() {
    viewModel.addShownPhoto("moment-photo")
}
