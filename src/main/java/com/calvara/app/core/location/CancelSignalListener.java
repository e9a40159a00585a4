package com.calvara.app.core.location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class CancelSignalListener implements Function1 {
    final l0.c_2 signal;

    public CancelSignalListener(l0.c_2 signal) {
        this.signal = signal;
    }

    /**
     * The value is ignored; every call invokes a() on the held signal.
     */
    @Override
    public final Object invoke(Object value) {
        signal.a();
        return Unit.INSTANCE;
    }
}
