/*
 * A function object that maps a nullable Location to a FixResult and resumes the waiting
 * continuation with it. A non-null location becomes FixResult.Fix through provider.toLocationFix.
 * A null location becomes Unavailable(NO_FIX). It does the same work as LocationAcceptor, but
 * takes the form of a Kotlin function and returns Unit.
 */
package com.calvara.app.core.location;

import android.location.Location;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

final class LocationFixCallback implements Function1 {
    final CancellableContinuation continuation;
    final FusedLocationProvider provider;

    public LocationFixCallback(CancellableContinuation continuation, FusedLocationProvider provider) {
        this.continuation = continuation;
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object value) {
        Location location = (Location) value;
        // Does nothing if the continuation already resumed or was cancelled.
        if (continuation.isActive()) {
            Continuation cont = continuation;
            Object result;
            if (location != null) {
                FusedLocationProvider fusedLocationProvider = provider;
                fusedLocationProvider.getClass();
                LocationFix fix = fusedLocationProvider.toLocationFix(location);
                result = new FixResult.Fix(fix);
            } else {
                LocationError error = LocationError.NO_FIX;
                result = new FixResult.Unavailable(error);
            }
            cont.resumeWith(result);
        }
        return Unit.INSTANCE;
    }
}
