/*
 * Receives Boolean values from a flow. Each value is written into the session's mutable state as a
 * copy of the current SafeWalkState with only that flag replaced. A true value also emits Unit on
 * the session's command signal.
 */
package com.calvara.app.feature.safewalk.session;

import q8.h0_2;
import q8.t0_2;

import u7.d_2;

final class SessionActiveCollector<T> implements q8.h_2 {
  final SafeWalkSession session;

  public SessionActiveCollector(SafeWalkSession session) {
    this.session = session;
  }

  @Override
  public final Object c(Object value, d_2 continuation) {
    boolean booleanValue = ((Boolean) value).booleanValue();
    h0_2 mutableState = SafeWalkSession.getMutableState(this.session);
    // In Kotlin's default-argument mask, 223 is binary 11011111. Only bit 5 is clear, so only the
    // sixth argument (the Boolean) is taken, and every other field keeps its current value.
    SafeWalkState safeWalkState =
        SafeWalkState.copy(
            (SafeWalkState) ((t0_2) SafeWalkSession.getMutableState(this.session))
                .getValue(),
            null,
            null,
            null,
            null,
            0,
            booleanValue,
            223);
    t0_2 mutableStateImpl = (t0_2) mutableState;
    mutableStateImpl.j(null, safeWalkState);
    q7.n_2 unit = q7.n_2.a;
    // Only true signals the command channel; false just updates the state.
    if (booleanValue) {
      SafeWalkSession.getCommandSignal(this.session).k(unit);
    }
    return unit;
  }
}
