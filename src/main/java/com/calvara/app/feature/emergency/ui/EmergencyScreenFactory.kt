/*
 * Builds a ViewModel factory chosen by kind. With 0, it treats the owner as the detail fragment
 * and passes the circle alert repository plus the emergencyId argument. With any other value, it
 * treats the owner as the history fragment and passes the emergency repository.
 */
package com.calvara.app.feature.emergency.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment

/**
 * Supplies the ViewModel factory for the emergency detail screen ([kind] 0) or
 * the emergency history screen (any other [kind]).
 */
class EmergencyScreenFactory(
    val owner: BaseBindingFragment<*>,
    val kind: Int,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = when (kind) {
        0 -> {
            // The cast throws if kind 0 comes with a fragment of another type.
            val host = owner as EmergencyDetailFragment
            val container = host.appContainer()
            // Bundle.getLong returns 0 when the key is absent.
            val emergencyId = host.requireArguments().getLong("emergencyId")
            viewModelFactory {
                initializer { EmergencyDetailViewModel(container.circleAlertRepository, emergencyId) }
            }
        }
        else -> {
            val host = owner as EmergencyHistoryFragment
            val container = host.appContainer()
            viewModelFactory {
                initializer { EmergencyHistoryViewModel(container.emergencyRepository) }
            }
        }
    }
}
