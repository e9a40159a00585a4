package com.calvara.app.core.lifecycle;

import com.calvara.app.CalvaRaApp;

import q8.h0_2;
import q8.j0_2;
import q8.j_2;
import q8.r0_2;
import q8.t0_2;

public final class AppVisibilityTracker {
    /**
     * Count of started activities, read and written through the static accessors below.
     */
    private int started;
    /**
     * Starts false, so nothing counts as visible until a start is reported.
     */
    private final h0_2 _visible = j_2.b(Boolean.FALSE);
    private final r0_2 visible = new j0_2((t0_2) _visible);

    public AppVisibilityTracker(CalvaRaApp app) {
        // Only activities started after this registration are tracked.
        app.registerActivityLifecycleCallbacks(new ActivityTrackingCallbacks(this));
	}

    public final r0_2 getVisible() {
        return visible;
    }

    public static final int getStarted(AppVisibilityTracker appVisibilityTracker) {
        return appVisibilityTracker.started;
    }

    public static final h0_2 getMutableVisible(AppVisibilityTracker appVisibilityTracker) {
        return appVisibilityTracker._visible;
    }

    public static final void setStarted(AppVisibilityTracker appVisibilityTracker, int started) {
        appVisibilityTracker.started = started;
    }
}
