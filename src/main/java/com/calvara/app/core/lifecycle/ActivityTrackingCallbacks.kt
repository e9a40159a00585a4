package com.calvara.app.core.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts started activities. The visibility flow is true while at least one
 * activity is started and turns false once the count drops back to zero.
 */
class ActivityTrackingCallbacks(
    private val tracker: AppVisibilityTracker,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Every start counts, and visibility turns true even if the count had been off.
     */
    override fun onActivityStarted(activity: Activity) {
        AppVisibilityTracker.setStarted(tracker, AppVisibilityTracker.getStarted(tracker) + 1)
        AppVisibilityTracker.getMutableVisible(tracker).value = true
    }

    override fun onActivityStopped(activity: Activity) {
        // Clamped at zero so a stop without a matching start cannot push the count below zero.
        AppVisibilityTracker.setStarted(tracker, (AppVisibilityTracker.getStarted(tracker) - 1).coerceAtLeast(0))
        AppVisibilityTracker.getMutableVisible(tracker).value = AppVisibilityTracker.getStarted(tracker) > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
