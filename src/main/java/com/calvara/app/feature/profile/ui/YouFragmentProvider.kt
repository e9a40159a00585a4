/*
 * Supplies objects for YouFragment by kind: 0 returns launchPhotoPicker's result, 1 a factory for
 * JournalViewModel, 2 a factory for ReportViewModel, and any other value a factory for
 * MembershipViewModel. Each factory branch reads the fragment's app container anew on every call.
 */
package com.calvara.app.feature.profile.ui

import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.appContainer
import com.calvara.app.feature.membership.ui.MembershipViewModel
import com.calvara.app.feature.social.ui.JournalViewModel
import com.calvara.app.feature.social.ui.ReportViewModel
import com.calvara.app.feature.social.ui.ViewModelInitializers

class YouFragmentProvider(
    private val fragment: YouFragment,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return fragment.launchPhotoPicker()
            }
            1 -> {
                val container = fragment.appContainer()
                return viewModelFactory {
                    // JournalViewModel is built here through the social screens' initializer. The
                    // report and membership branches use their own factory helpers.
                    initializer {
                        // Runs only when the ViewModel store needs a new instance, using the
                        // container captured above. The cast throws if initializer 2 builds
                        // another type.
                        ViewModelInitializers(container, 2)(this) as JournalViewModel
                    }
                }
            }
            2 -> {
                val container = fragment.appContainer()
                return ReportViewModel.factory(container)
            }
            else -> {
                val container = fragment.appContainer()
                return MembershipViewModel.factory(container)
            }
        }
    }
}
