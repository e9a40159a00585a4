/*
 * While it runs, keeps the replies dot up to date and asks for a replies refresh every two
 * minutes.
 */
package com.calvara.app

import com.calvara.app.navigation.NavDestinations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class MainActivityNavigationLoop(private val activity: MainActivity) {
    suspend fun run(scope: CoroutineScope) {
        scope.launch { MainActivityBannerCollector(activity).run() }
        // The loop ends only through cancellation, at the delay, when the enclosing scope stops.
        // The banner collector launched in that scope is cancelled along with it.
        while (true) {
            if (NavDestinations.isSignedInDestination(activity.navController.currentDestination?.id)) {
                activity.appContainer.repliesMarker.refresh(true)
            }
            delay(120_000L)
        }
    }
}
