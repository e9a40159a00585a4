/*
 * A one-argument function object that ignores its argument, cancels the held
 * CancellationTokenSource, and returns Unit. Repeated calls cancel the same source again.
 */
package com.calvara.app.core.location;

import com.google.android.gms.tasks.CancellationTokenSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class CancelOnFailureListener implements Function1 {
    final CancellationTokenSource cancel;

    public CancelOnFailureListener(CancellationTokenSource cancel) {
        this.cancel = cancel;
    }

    @Override
    public final Object invoke(Object value) {
        cancel.cancel();
        return Unit.INSTANCE;
    }
}
