/*
 * A Consumer that turns a nullable Location into a FixResult and resumes the waiting continuation
 * with it. A non-null location becomes FixResult.Fix, built through provider.toLocationFix. A null
 * location becomes Unavailable(NO_FIX). Calls that arrive after the continuation is done or
 * cancelled are ignored.
 */
package com.calvara.app.core.location;

import android.location.Location;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;

final class LocationAcceptor<T> implements androidx.core.util.Consumer {
    final CancellableContinuation continuation;
    final FusedLocationProvider provider;

    public LocationAcceptor(CancellableContinuation continuation, FusedLocationProvider provider) {
        this.continuation = continuation;
        this.provider = provider;
    }

    @Override
    public final void accept(Object value) {
        Location location = (Location) value;
        // Guards against resuming twice or after cancellation.
        if (continuation.isActive()) {
            Continuation cont = continuation;
            Object result;
            if (location != null) {
                FusedLocationProvider fusedLocationProvider = provider;
                fusedLocationProvider.getClass();
                LocationFix fix = fusedLocationProvider.toLocationFix(location);
                result = new FixResult.Fix(fix);
            } else {
                // A null location means no fix came back, not a failure.
                LocationError error = LocationError.NO_FIX;
                result = new FixResult.Unavailable(error);
            }
            cont.resumeWith(result);
        }
    }
}
