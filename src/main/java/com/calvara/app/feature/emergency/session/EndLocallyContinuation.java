/*
 * Links a result to the manager's addEntry: invokeSuspend saves the value in result, sets bit 31
 * of label, then calls addEntry with false and this object and hands back that call's return value
 * unchanged.
 */
package com.calvara.app.feature.emergency.session;

@w7.e_2(
   c = "com.calvara.app.feature.emergency.session.SosRecorder",
   f = "SosRecorder.kt",
   l = {147, 152, 153},
   m = "endLocally"
)
final class EndLocallyContinuation extends w7.c_2 {
   Object L$0;
   Object L$1;
   Object L$2;
   boolean Z$0;
   int label;
   Object result;
   final EmergencySessionManager this$0;

   public EndLocallyContinuation(EmergencySessionManager manager, w7.c_2 completion) {
      super(completion);
      this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= 0x80000000;
      return this$0.addEntry(false, this);
   }
}
