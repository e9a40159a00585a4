/*
 * Play services failure listener for a pending fix. On failure it resumes the waiting continuation
 * with FixResult.Unavailable. The error inside comes from provider.toLocationError mapping the
 * exception.
 */
package com.calvara.app.core.location;

import com.google.android.gms.tasks.OnFailureListener;
import kotlinx.coroutines.CancellableContinuation;

final class FixFailureListener implements OnFailureListener {
    final CancellableContinuation continuation;
    final FusedLocationProvider provider;

    public FixFailureListener(CancellableContinuation continuation, FusedLocationProvider provider) {
        this.continuation = continuation;
        this.provider = provider;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Resumes only while the continuation is active; a second resume would be rejected by
        // kotlinx coroutines.
        if (continuation.isActive()) {
            continuation.resumeWith(new FixResult.Unavailable(provider.toLocationError(exception)));
        }
    }
}
