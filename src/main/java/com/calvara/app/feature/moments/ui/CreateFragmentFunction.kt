/*
 * Returns one of two results depending on kind. Kind 0 builds a view model factory from the
 * fragment's app container, casting the output of MomentsViewModelInitializer to CreateViewModel.
 * Any other kind submits the fragment's view model and returns Unit, so callers must cast the Any
 * result.
 */
package com.calvara.app.feature.moments.ui

import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.appContainer

class CreateFragmentFunction(
    private val fragment: CreateFragment,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                    val container = fragment.appContainer()
                    viewModelFactory {
                        initializer { MomentsViewModelInitializer(container, 0)(this) as CreateViewModel }
                    }
                }

            else -> {
                    fragment.viewModel.submit()
                    Unit
                }
            }
        }
    }
