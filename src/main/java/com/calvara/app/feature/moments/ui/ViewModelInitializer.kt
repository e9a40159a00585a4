/*
 * Builds the ViewModel factory for a fragment. Kind 0 registers an initializer for
 * QuestionsAdminViewModel, and any other kind registers one for MomentsViewModel. Both branches
 * read the app container from the fragment when invoke runs and hand construction to
 * MomentsViewModelInitializer.
 */
package com.calvara.app.feature.moments.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment

/**
 * Builds the view model factory of [fragment]: the questions admin screen
 * for kind 0, the today screen otherwise.
 */
class ViewModelInitializer(
    private val fragment: BaseBindingFragment<*>,
    private val kind: Int
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = when (kind) {
        0 -> {
            val container = fragment.appContainer()
            viewModelFactory {
                // The shared initializer gets 2 here and 3 in the other branch, and its result is
                // cast to the registered class.
                addInitializer(QuestionsAdminViewModel::class) { MomentsViewModelInitializer(container, 2)(this) as QuestionsAdminViewModel }
            }
        }
        else -> {
            val container = fragment.appContainer()
            viewModelFactory {
                addInitializer(MomentsViewModel::class) { MomentsViewModelInitializer(container, 3)(this) as MomentsViewModel }
            }
        }
    }
}
