/*
 * Routes a result into the manager's processSession. invokeSuspend writes it to result, sets bit
 * 31 of label, and calls processSession with null and this object. Because the other argument is
 * null, the stored value reaches processSession only through this object, and the call's return
 * value passes back unchanged.
 */
package com.calvara.app.feature.emergency.session;

@w7.e_2(
   c = "com.calvara.app.feature.emergency.session.SosRecorder",
   f = "SosRecorder.kt",
   l = {217, 222, 227, 232, 236, 243, 245, 247, 252, 258},
   m = "sync"
)
final class SyncContinuation extends w7.c_2 {
   Object L$0;
   Object L$1;
   boolean Z$0;
   int label;
   Object result;
   final EmergencySessionManager this$0;

   public SyncContinuation(EmergencySessionManager manager, w7.c_2 completion) {
      super(completion);
      this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= 0x80000000;
      EmergencySessionManager manager = this$0;
      EmergencySessionManager.Companion companion = EmergencySessionManager.Companion;
      return manager.processSession(null, this);
   }
}
