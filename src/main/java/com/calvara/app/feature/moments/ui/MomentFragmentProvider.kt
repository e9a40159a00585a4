package com.calvara.app.feature.moments.ui

import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.appContainer
import com.calvara.app.feature.social.ui.ModerationViewModel

/**
 * The fragment's providers, picked by [kind]: the moment view model's factory,
 * the moderation view model's factory, and clearing the shown message.
 */
class MomentFragmentProvider(
    val fragment: MomentFragment,
    val kind: Int,
) : Function0<Any> {
    /**
     * Kinds 0 and 1 build a new factory on every call; any other kind clears the fragment's
     * message and returns what that call gives.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> appContainer(fragment).let { container ->
                viewModelFactory {
                    initializer { MomentViewModel(container) }
                }
            }
            1 -> appContainer(fragment).let { ModerationViewModel.createFactory(it) }
            else -> fragment.viewModel.clearMessage()
        }
}
