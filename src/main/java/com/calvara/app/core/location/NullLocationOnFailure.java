/*
 * Failure listener that drops the exception and resumes the waiting continuation with null. The
 * caller therefore sees a failed lookup as no location. Nothing happens once the continuation is
 * no longer active.
 */
package com.calvara.app.core.location;

import com.google.android.gms.tasks.OnFailureListener;
import kotlinx.coroutines.CancellableContinuation;

final class NullLocationOnFailure implements OnFailureListener {
    final CancellableContinuation continuation;

    public NullLocationOnFailure(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        if (continuation.isActive()) {
            continuation.resumeWith(null);
        }
    }
}
