package com.calvara.app.core.location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Ignores the value it receives; every call does the same thing.
 */
final class CancelOnFailureListener implements Function1 {
    final e4.a_2 cancel;

    public CancelOnFailureListener(e4.a_2 cancel) {
        this.cancel = cancel;
    }

    /**
     * The argument is not used; null is always what gets passed on.
     */
    @Override
    public final Object invoke(Object value) {
        ((e4.u_2) cancel.a.h).m(null);
        return Unit.INSTANCE;
    }
}
