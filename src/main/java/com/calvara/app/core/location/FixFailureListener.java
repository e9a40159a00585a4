package com.calvara.app.core.location;

import com.google.android.gms.tasks.OnFailureListener;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

final class FixFailureListener implements OnFailureListener {
    final CancellableContinuation continuation;
    final FusedLocationProvider provider;

    public FixFailureListener(CancellableContinuationImpl continuation, FusedLocationProvider provider) {
        this.continuation = continuation;
        this.provider = provider;
    }

    @Override
    public final void onFailure(Exception exception) {
        // A failed task becomes an Unavailable result mapped by toLocationError, not an exception;
        // inactive continuations are skipped.
        if (continuation.isActive()) {
            continuation.resumeWith(new FixResult.Unavailable(FusedLocationProvider.toLocationError(provider, exception)));
        }
    }
}
