/*
 * Holds the paused state of the session's timer loop. Each resume stores the result and re-enters
 * the static timerLoop with the owning session.
 */
package com.calvara.app.feature.safewalk.session;

@w7.e_2(c = "com.calvara.app.feature.safewalk.session.SafeWalkSession", f = "SafeWalkSession.kt", l = {252, 254}, m = "timerLoop")
final class TimerLoopContinuation extends w7.c_2 {
  // Keeps the one reference timerLoop needs after it resumes.
  Object spill0;
  int label;
  Object result;
  final SafeWalkSession session;

  public TimerLoopContinuation(SafeWalkSession session, w7.c_2 continuation) {
    super(continuation);
    this.session = session;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return SafeWalkSession.timerLoop(session, this);
  }
}
