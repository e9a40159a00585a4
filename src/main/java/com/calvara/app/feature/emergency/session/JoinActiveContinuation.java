/*
 * Routes a result into the manager's syncFromRepository. invokeSuspend stores it in result, sets
 * bit 31 of label, then calls syncFromRepository with null and this object. Since the other
 * argument is null, this object is the only path by which the stored value reaches that call, and
 * its return value passes back unchanged.
 */
package com.calvara.app.feature.emergency.session;

@w7.e_2(
   c = "com.calvara.app.feature.emergency.session.SosRecorder",
   f = "SosRecorder.kt",
   l = {296, 299},
   m = "joinActive"
)
final class JoinActiveContinuation extends w7.c_2 {
   Object L$0;
   Object L$1;
   int label;
   Object result;
   final EmergencySessionManager this$0;

   public JoinActiveContinuation(EmergencySessionManager manager, w7.c_2 completion) {
      super(completion);
      this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= 0x80000000;
      EmergencySessionManager manager = this$0;
      EmergencySessionManager.Companion companion = EmergencySessionManager.Companion;
      return manager.syncFromRepository(null, this);
   }
}
