/*
 * Runs the navigation loop only while the activity is at least STARTED.
 */
package com.calvara.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class MainActivityLifecycleStarter(private val activity: MainActivity) {
    suspend fun run() {
        // run suspends until the lifecycle is destroyed, and the block restarts on every start.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            MainActivityNavigationLoop(activity).run(this)
        }
    }
}
