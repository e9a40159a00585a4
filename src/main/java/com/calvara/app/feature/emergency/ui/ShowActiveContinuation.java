/*
 * Routes a result into the view model's showActive. invokeSuspend keeps it in result, sets bit 31
 * of label, and calls showActive with null, false, null and this object. The stored value
 * therefore reaches the call only through this object, and its return value goes back unchanged.
 */
package com.calvara.app.feature.emergency.ui;

@w7.e_2(
   c = "com.calvara.app.feature.emergency.ui.EmergencyViewModel",
   f = "EmergencyViewModel.kt",
   l = {527, 527, 528},
   m = "showActive"
)
final class ShowActiveContinuation extends w7.c_2 {
   Object L$0;
   Object L$1;
   Object L$2;
   boolean Z$0;
   int label;
   Object result;
   final EmergencyViewModel this$0;

   public ShowActiveContinuation(EmergencyViewModel viewModel, w7.c_2 completion) {
      super(completion);
      this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= 0x80000000;
      EmergencyViewModel viewModel = this$0;
      EmergencyViewModel.Companion companion = EmergencyViewModel.Companion;
      return viewModel.showActive(null, false, null, this);
   }
}
