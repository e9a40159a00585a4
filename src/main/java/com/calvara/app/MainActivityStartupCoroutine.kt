/*
 * Runs `observeRepliesDot` for the activity inside the block passed to its `i` call.
 */
package com.calvara.app

import androidx.lifecycle.i

suspend fun startMainActivity(activity: MainActivity) {
    activity.i {
        observeRepliesDot(activity)
    }
}
