/*
 * Collects banners only while the activity is at least STARTED.
 */
package com.calvara.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

private class MainActivityBannerStarter(private val activity: MainActivity) {
    suspend fun run() {
        // The block is cancelled when the activity stops and starts again on the next start.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            MainActivityBannerObserver(activity).run()
        }
    }
}
