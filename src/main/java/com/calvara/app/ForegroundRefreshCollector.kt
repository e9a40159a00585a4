package com.calvara.app

import androidx.core.os.bundleOf
import com.calvara.app.navigation.NavDestinations
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * When the server asks for age confirmation, opens the age step of profile setup once, over the signed-in app: a
 * sign-in screen is left to finish first. Not over profile setup itself, which already shows that step.
 */
internal class ForegroundRefreshCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        activity.navController.currentBackStackEntryFlow.first { it.destination.id !in NavDestinations.getSignedOutDestinations() }
        if (activity.navController.currentDestination?.id != R.id.profileSetupFragment && activity.appContainer.ageGate.shouldPrompt()) {
            activity.navController.navigate(R.id.profileSetupFragment, bundleOf("ageOnly" to true))
        }
    }
}
