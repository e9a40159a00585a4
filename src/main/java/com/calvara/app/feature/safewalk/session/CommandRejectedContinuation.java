/*
 * Holds the paused state of SafeWalkSession.onCommandRejected. Each resume stores the delivered
 * result and calls the method again with this object, so it continues from its saved label.
 */
package com.calvara.app.feature.safewalk.session;

@w7.e_2(c = "com.calvara.app.feature.safewalk.session.SafeWalkSession", f = "SafeWalkSession.kt", l = {353, 358, 364}, m = "onCommandRejected")
final class CommandRejectedContinuation extends w7.c_2 {
  // These two slots carry the references that onCommandRejected still needs after each suspension.
  Object spill0;
  Object spill1;
  int label;
  Object result;
  final SafeWalkSession session;

  public CommandRejectedContinuation(SafeWalkSession session, w7.c_2 continuation) {
    super(continuation);
    this.session = session;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    SafeWalkSession safeWalkSession = session;
    SafeWalkSession.Companion companion = SafeWalkSession.Companion;
    return safeWalkSession.onCommandRejected(null, this);
  }
}
