/*
 * Holds the paused state of SafeWalkSession.recover. Each resume stores the result it was given
 * and re-enters recover, which picks up from the saved label.
 */
package com.calvara.app.feature.safewalk.session;

@w7.e_2(c = "com.calvara.app.feature.safewalk.session.SafeWalkSession", f = "SafeWalkSession.kt", l = {419, 105, 106, 113, 117, 128, 133}, m = "recover")
final class RecoverContinuation extends w7.c_2 {
  // One long slot and three reference slots carry recover's working values across suspensions.
  long spillLong;
  Object spill0;
  Object spill1;
  Object spill2;
  int label;
  Object result;
  final SafeWalkSession session;

  public RecoverContinuation(SafeWalkSession session, w7.c_2 continuation) {
    super(continuation);
    this.session = session;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return session.recover(this);
  }
}
