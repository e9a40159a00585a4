/*
 * Routes a result to clearActive on the manager: invokeSuspend records it in result, sets bit 31
 * of label, and returns whatever clearActive returns when called with only this object.
 */
package com.calvara.app.feature.emergency.session;

@w7.e_2(
   c = "com.calvara.app.feature.emergency.session.SosRecorder",
   f = "SosRecorder.kt",
   l = {160, 163},
   m = "forget"
)
final class ForgetContinuation extends w7.c_2 {
   Object L$0;
   int label;
   Object result;
   final EmergencySessionManager this$0;

   public ForgetContinuation(EmergencySessionManager manager, w7.c_2 completion) {
      super(completion);
      this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= 0x80000000;
      return this$0.clearActive(this);
   }
}
