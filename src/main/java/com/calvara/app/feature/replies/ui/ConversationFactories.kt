/*
 * Chooses the view model factory for the conversation fragment from a tab index. Index 0 gets a
 * factory built around one initializer for ConversationViewModel, and any other index gets the
 * report view model's factory, both drawing on the fragment's app container.
 */
package com.calvara.app.feature.replies.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.calvara.app.appContainer
import com.calvara.app.feature.moderation.ui.ContentCaseViewModelInitializer
import com.calvara.app.feature.social.ui.ReportViewModel

/** Builds the conversation view model factory for 0 and the moderation one otherwise. */
class ConversationFactories(
    private val fragment: ConversationFragment,
    private val tabIndex: Int,
) : () -> Any {
    /**
     * For example, tabIndex 0 gives the initializer factory, while 1, -1 or any other value falls
     * to the report factory.
     */
    override fun invoke(): ViewModelProvider.Factory = when (tabIndex) {
        0 -> {
            val builder = InitializerViewModelFactoryBuilder()
            @Suppress("UNCHECKED_CAST")
            builder.addInitializer(
                ConversationViewModel::class,
                ContentCaseViewModelInitializer(fragment.appContainer(), 2) as CreationExtras.() -> ConversationViewModel,
            )
            builder.build()
        }
        else -> ReportViewModel.factory(fragment.appContainer())
    }
}
