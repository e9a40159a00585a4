/*
 * While the activity is at least started, joins four states into one BannerState and hands each
 * result to BannerUpdateCollector: the active session, the deletion notice, sign-in need and the
 * age-gate requirement.
 */
package com.calvara.app

import androidx.lifecycle.whenStarted
import app.ui.binding.BannerStackBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class BannerStartCoroutine internal constructor(private val activity: MainActivity, private val banners: BannerStackBinding) {

    suspend operator fun invoke(scope: CoroutineScope) {
        this.activity.whenStarted {
            // combine emits only after all four flows have emitted once, then again on any change,
            // using the latest of each.
            combine(this@BannerStartCoroutine.activity.session.activeSession, this@BannerStartCoroutine.activity.session.deletion, this@BannerStartCoroutine.activity.session.signInNeeded, this@BannerStartCoroutine.activity.appContainer().ageGate.required) { active, deletion, signIn, ageRequired ->
                MainActivity.BannerState(active, deletion, signIn, ageRequired)
            }.collect(BannerUpdateCollector(this@BannerStartCoroutine.banners, this@BannerStartCoroutine.activity))
        }
    }
}
