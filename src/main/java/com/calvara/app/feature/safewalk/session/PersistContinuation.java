/*
 * Holds the paused state of SafeWalkSession.persist. On resume it stores the delivered result and
 * re-enters persist with this object.
 */
package com.calvara.app.feature.safewalk.session;

@w7.e_2(c = "com.calvara.app.feature.safewalk.session.SafeWalkSession", f = "SafeWalkSession.kt", l = {381, 382}, m = "persist")
final class PersistContinuation extends w7.c_2 {
  // Three reference slots keep what persist needs across its suspension points.
  Object spill0;
  Object spill1;
  Object spill2;
  int label;
  Object result;
  final SafeWalkSession session;

  public PersistContinuation(SafeWalkSession session, w7.c_2 continuation) {
    super(continuation);
    this.session = session;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    SafeWalkSession safeWalkSession = session;
    SafeWalkSession.Companion companion = SafeWalkSession.Companion;
    return safeWalkSession.persist(this);
  }
}
