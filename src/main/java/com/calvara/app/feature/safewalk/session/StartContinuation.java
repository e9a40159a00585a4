/*
 * Holds the paused state of SafeWalkSession.start. Each resume stores the delivered result and
 * re-enters start with this object.
 */
package com.calvara.app.feature.safewalk.session;

@w7.e_2(c = "com.calvara.app.feature.safewalk.session.SafeWalkSession", f = "SafeWalkSession.kt", l = {419, 98, 99}, m = "start")
final class StartContinuation extends w7.c_2 {
  // These slots hold start's int and reference values between suspensions.
  int spillInt;
  Object spill0;
  Object spill1;
  Object spill2;
  int label;
  Object result;
  final SafeWalkSession session;

  public StartContinuation(SafeWalkSession session, w7.c_2 continuation) {
    super(continuation);
    this.session = session;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return session.start(null, 0, this);
  }
}
