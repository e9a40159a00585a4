/*
 * Routes a result into the view model's static endEmergency: invokeSuspend stores it in result,
 * sets bit 31 of label, and calls endEmergency with the view model, null, false and this object,
 * returning that value unchanged.
 */
package com.calvara.app.feature.emergency.ui;

@w7.e_2(
   c = "com.calvara.app.feature.emergency.ui.EmergencyViewModel",
   f = "EmergencyViewModel.kt",
   l = 490,
   m = "endOnThisPhone"
)
final class EndOnPhoneContinuation extends w7.c_2 {
   Object L$0;
   Object L$1;
   boolean Z$0;
   int label;
   Object result;
   final EmergencyViewModel this$0;

   public EndOnPhoneContinuation(EmergencyViewModel viewModel, w7.c_2 completion) {
      super(completion);
      this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= 0x80000000;
      return EmergencyViewModel.endEmergency(this$0, null, false, this);
   }
}
