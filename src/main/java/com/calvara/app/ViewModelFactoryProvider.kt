/*
 * Lazily supplies one of two objects chosen by kind: 0 builds a view model factory, and any other
 * kind returns a context wrapper with the social theme overlay.
 */
package com.calvara.app

import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.calvara.app.feature.moderation.ui.ContentCaseViewModelInitializer
import com.calvara.app.feature.safety.ui.SessionStatusViewModel

class ViewModelFactoryProvider(
    val activity: MainActivity,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val container = activity.appContainer()
            val builder = InitializerViewModelFactoryBuilder()
            // The only registered class is SessionStatusViewModel; its instance comes from
            // ContentCaseViewModelInitializer and is cast, so a differing type throws.
            builder.addInitializer(SessionStatusViewModel::class) { ContentCaseViewModelInitializer(container, 6)(this) as SessionStatusViewModel }
            builder.build()
        }
        else -> ContextThemeWrapper(activity, R.style.ThemeOverlay_IRL_Social)
    }
}
