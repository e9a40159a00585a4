package com.calvara.app

import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.FlowCollector

/**
 * When the server asks for age confirmation, opens the age step of profile setup once; not over profile setup itself,
 * which already shows that step.
 */
internal class ForegroundRefreshCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value && activity.navController.currentDestination?.id != R.id.profileSetupFragment && activity.appContainer.ageGate.shouldPrompt()) {
            activity.navController.navigate(R.id.profileSetupFragment, bundleOf("ageOnly" to true))
        }
    }
}
