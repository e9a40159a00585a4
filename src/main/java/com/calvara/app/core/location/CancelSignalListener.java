package com.calvara.app.core.location;

import androidx.core.os.CancellationSignal;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class CancelSignalListener implements Function1 {
    final CancellationSignal signal;

    public CancelSignalListener(CancellationSignal signal) {
        this.signal = signal;
    }

    /**
     * The value is ignored; every call cancels the held signal.
     */
    @Override
    public final Object invoke(Object value) {
        signal.cancel();
        return Unit.INSTANCE;
    }
}
