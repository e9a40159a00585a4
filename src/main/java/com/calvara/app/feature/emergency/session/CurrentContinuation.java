/*
 * Feeds a result back into findSession on the manager: invokeSuspend keeps the value in result,
 * sets bit 31 of label, then calls findSession with 0L and this object and returns what it
 * returns.
 */
package com.calvara.app.feature.emergency.session;

@w7.e_2(
   c = "com.calvara.app.feature.emergency.session.SosRecorder",
   f = "SosRecorder.kt",
   l = 111,
   m = "current"
)
final class CurrentContinuation extends w7.c_2 {
   long J$0;
   Object L$0;
   int label;
   Object result;
   final EmergencySessionManager this$0;

   public CurrentContinuation(EmergencySessionManager manager, w7.c_2 completion) {
      super(completion);
      this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= 0x80000000;
      return this$0.findSession(0L, this);
   }
}
