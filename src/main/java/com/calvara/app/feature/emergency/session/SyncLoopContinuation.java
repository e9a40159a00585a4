package com.calvara.app.feature.emergency.session;

/**
 * Holds syncLoop's saved state between resumptions.
 */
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
      // The loop's return value is discarded; resumption always reports suspended to the caller.
      EmergencySessionManager.syncLoop(this$0, this);
      return v7.a_2.COROUTINE_SUSPENDED;
   }
}
