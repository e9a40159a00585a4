/*
 * Tracks whether the app is visible. The constructor registers ActivityTrackingCallbacks for this
 * tracker on the application. The static accessors let code outside the class read and write the
 * started counter and the mutable flow. Readers get only the read-only visible view. All state
 * lives in the two private fields.
 */
package com.calvara.app.core.lifecycle;

import com.calvara.app.CalvaRaApp;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AppVisibilityTracker {
    private int started;
    /**
     * Starts at FALSE, so collectors see not-visible until something sets the flow.
     */
    private final MutableStateFlow<Boolean> _visible = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * A read-only view over the same state, so only holders of _visible can change it.
     */
    private final StateFlow<Boolean> visible = FlowKt.asStateFlow(_visible);

    public AppVisibilityTracker(CalvaRaApp app) {
        app.registerActivityLifecycleCallbacks(new ActivityTrackingCallbacks(this));
	}

    public final StateFlow<Boolean> getVisible() {
        return visible;
    }

    public static final int getStarted(AppVisibilityTracker appVisibilityTracker) {
        return appVisibilityTracker.started;
    }

    public static final MutableStateFlow<Boolean> getMutableVisible(AppVisibilityTracker appVisibilityTracker) {
        return appVisibilityTracker._visible;
    }

    public static final void setStarted(AppVisibilityTracker appVisibilityTracker, int started) {
        appVisibilityTracker.started = started;
    }
}
