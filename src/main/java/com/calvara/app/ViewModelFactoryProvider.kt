package com.calvara.app

import androidx.appcompat.view.ContextThemeWrapper
import com.calvara.app.feature.moderation.ui.ContentCaseViewModelInitializer
import com.calvara.app.feature.safety.ui.SessionStatusViewModel

class ViewModelFactoryProvider(
    val activity: MainActivity,
    val kind: Int,
) : () -> Any {
    /**
     * Kind 0 builds a factory that registers SessionStatusViewModel; any other kind returns a
     * themed context wrapper.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            val container = activity.appContainer()
            val builder = k1.e_2(0)
            builder.a(SessionStatusViewModel::class, ContentCaseViewModelInitializer(container, 6))
            builder.b()
        }
        else -> ContextThemeWrapper(activity, R.style.ThemeOverlay_IRL_Social)
    }
}
