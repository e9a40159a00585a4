/*
 * Holds the paused state of the session's command loop. On each resume it stores the delivered
 * result and re-enters the static commandLoop with the owning session.
 */
package com.calvara.app.feature.safewalk.session;

@w7.e_2(c = "com.calvara.app.feature.safewalk.session.SafeWalkSession", f = "SafeWalkSession.kt", l = {303, 307, 308, 309, 315, 318, 322, 325}, m = "commandLoop")
final class CommandLoopContinuation extends w7.c_2 {
  // spillLong keeps a long value and spill0 and spill1 keep references that the loop needs after a
  // suspension.
  long spillLong;
  Object spill0;
  Object spill1;
  int label;
  Object result;
  final SafeWalkSession session;

  public CommandLoopContinuation(SafeWalkSession session, w7.c_2 continuation) {
    super(continuation);
    this.session = session;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    // Resumes the loop and passes its result to the caller.
    return SafeWalkSession.commandLoop(session, this);
  }
}
