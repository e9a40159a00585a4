/*
 * Zero-argument callback that drives the session: kind 0 pauses it, and any other kind resumes it.
 * It always returns Unit.
 */
package com.calvara.app.feature.safewalk.session;

public final class SessionActionRunnable implements kotlin.jvm.functions.Function0 {
  public final int kind;
  public final SafeWalkSession session;

  public SessionActionRunnable(SafeWalkSession session, int kind) {
    this.kind = kind;
    this.session = session;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    SafeWalkSession session = this.session;
    switch (kind) {
      case 0:
        {
          session.pause();
          return unit;
        }
      // For example, both kind 1 and kind 7 reach this branch and resume the session.
      default:
        {
          session.resume();
          return unit;
        }
    }
  }
}
