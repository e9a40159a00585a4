/*
 * Holds the paused state of SafeWalkSession.begin. Each resume stores the delivered result and
 * re-enters begin with this object.
 */
package com.calvara.app.feature.safewalk.session;

@w7.e_2(c = "com.calvara.app.feature.safewalk.session.SafeWalkSession", f = "SafeWalkSession.kt", l = 233, m = "begin")
final class BeginContinuation extends w7.c_2 {
  /**
   * Keeps the one value begin still needs after it resumes.
   */
  Object spill0;
  int label;
  Object result;
  final SafeWalkSession session;

  public BeginContinuation(SafeWalkSession session, w7.c_2 continuation) {
    super(continuation);
    this.session = session;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    SafeWalkSession safeWalkSession = session;
    SafeWalkSession.Companion companion = SafeWalkSession.Companion;
    return safeWalkSession.begin(null, null, false, this);
  }
}
