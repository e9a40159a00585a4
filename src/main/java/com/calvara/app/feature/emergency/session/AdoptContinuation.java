/*
 * Carries a result back into the manager's adopt method: invokeSuspend stores the incoming value
 * in result, sets bit 31 of label, and calls adopt with 0L, null and this object, returning that
 * call's value unchanged.
 */
package com.calvara.app.feature.emergency.session;

@w7.e_2(
   c = "com.calvara.app.feature.emergency.session.SosRecorder",
   f = "SosRecorder.kt",
   l = {132, 139},
   m = "adopt"
)
final class AdoptContinuation extends w7.c_2 {
   long J$0;
   Object L$0;
   Object L$1;
   int label;
   Object result;
   final EmergencySessionManager this$0;

   public AdoptContinuation(EmergencySessionManager manager, w7.c_2 completion) {
      super(completion);
      this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= 0x80000000;
      return this$0.adopt(0L, null, this);
   }
}
