/*
 * Routes a result into the view model's static startEmergency: invokeSuspend stores it in result,
 * sets bit 31 of label, and passes the view model and this object to startEmergency, returning its
 * value unchanged.
 */
package com.calvara.app.feature.emergency.ui;

@w7.e_2(
   c = "com.calvara.app.feature.emergency.ui.EmergencyViewModel",
   f = "EmergencyViewModel.kt",
   l = {391, 398, 400},
   m = "startEmergency"
)
final class StartEmergencyContinuation extends w7.c_2 {
   Object L$0;
   int label;
   Object result;
   final EmergencyViewModel this$0;

   public StartEmergencyContinuation(EmergencyViewModel viewModel, w7.c_2 completion) {
      super(completion);
      this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= 0x80000000;
      return EmergencyViewModel.startEmergency(this$0, this);
   }
}
