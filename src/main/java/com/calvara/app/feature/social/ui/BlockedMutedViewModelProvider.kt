/*
 * Builds one of two objects for a BlockedMutedFragment, chosen by kind: kind 0 gives a ViewModel
 * factory that creates BlockedMutedViewModel from the app container's socialRepository, and any
 * other kind gives a PersonRowAdapter built with the fragment's avatar binder.
 */
package com.calvara.app.feature.social.ui

import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.appContainer

internal class BlockedMutedViewModelProvider(
    private val kind: Int,
    private val fragment: BlockedMutedFragment,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val container = fragment.appContainer()
                viewModelFactory {
                    initializer { BlockedMutedViewModel(container.socialRepository) }
                }
            }
            1 -> PersonRowAdapter(fragment.createAvatarBinder())
            else -> PersonRowAdapter(fragment.createAvatarBinder())
        }
    }
}
