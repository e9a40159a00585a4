/*
 * Carries a result into the manager's static syncLoop. invokeSuspend stores it in result and sets
 * bit 31 of label before the call, so both are in place when syncLoop receives the manager and
 * this object as its only arguments.
 */
package com.calvara.app.feature.emergency.session;

@w7.e_2(
   c = "com.calvara.app.feature.emergency.session.SosRecorder",
   f = "SosRecorder.kt",
   l = {184, 189, 192, 198, 201},
   m = "syncLoop"
)
final class SyncLoopContinuation extends w7.c_2 {
   long J$0;
   Object L$0;
   int label;
   Object result;
   final EmergencySessionManager this$0;

   public SyncLoopContinuation(EmergencySessionManager manager, w7.c_2 completion) {
      super(completion);
      this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= 0x80000000;
      // Resumes the loop and passes its result to the caller.
      return EmergencySessionManager.syncLoop(this$0, this);
   }
}
