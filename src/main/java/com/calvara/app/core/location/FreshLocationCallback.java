/*
 * A callback that takes a nullable Location and resumes the waiting continuation with it. The
 * location passes only if its age is within maxAgeMillis; otherwise the continuation gets null.
 * Nothing happens once the continuation is no longer active.
 */
package com.calvara.app.core.location;

import android.location.Location;
import android.os.SystemClock;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

final class FreshLocationCallback implements Function1 {
    final CancellableContinuation continuation;
    final long maxAgeMillis;

    public FreshLocationCallback(long maxAgeMillis, CancellableContinuation continuation) {
        this.continuation = continuation;
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    public final Object invoke(Object value) {
        Location location = (Location) value;
        if (location != null) {
            long maxAge = maxAgeMillis;
            // Drop locations older than maxAgeMillis
            if ((SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos()) / 1000000 > maxAge) {
                location = null;
            }
        } else {
            location = null;
        }
        // Skips the resume if the continuation was already resumed or cancelled.
        if (continuation.isActive()) {
            continuation.resumeWith(location);
        }
        return Unit.INSTANCE;
    }
}
