/*
 * Feeds a result back into the manager's removeSession. invokeSuspend stores the value in result,
 * sets bit 31 of label, and calls removeSession with null and this object. Because the other
 * argument is null, the value reaches removeSession only through this object, and the call's
 * return value goes back unchanged.
 */
package com.calvara.app.feature.emergency.session;

@w7.e_2(
   c = "com.calvara.app.feature.emergency.session.SosRecorder",
   f = "SosRecorder.kt",
   l = 306,
   m = "dropUnsent"
)
final class DropUnsentContinuation extends w7.c_2 {
   int label;
   Object result;
   final EmergencySessionManager this$0;

   public DropUnsentContinuation(EmergencySessionManager manager, w7.c_2 completion) {
      super(completion);
      this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= 0x80000000;
      EmergencySessionManager manager = this$0;
      EmergencySessionManager.Companion companion = EmergencySessionManager.Companion;
      return manager.removeSession(null, this);
   }
}
