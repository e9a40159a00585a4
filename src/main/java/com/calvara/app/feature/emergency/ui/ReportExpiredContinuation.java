/*
 * Routes a result into the view model's reportIfSessionExpired. invokeSuspend stores it in result,
 * sets bit 31 of label, and calls reportIfSessionExpired with null and this object. This object is
 * the only path for the stored value, and the return value passes back unchanged.
 */
package com.calvara.app.feature.emergency.ui;

@w7.e_2(
   c = "com.calvara.app.feature.emergency.ui.EmergencyViewModel",
   f = "EmergencyViewModel.kt",
   l = 569,
   m = "reportIfSessionExpired"
)
final class ReportExpiredContinuation extends w7.c_2 {
   Object L$0;
   int label;
   Object result;
   final EmergencyViewModel this$0;

   public ReportExpiredContinuation(EmergencyViewModel viewModel, w7.c_2 completion) {
      super(completion);
      this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= 0x80000000;
      EmergencyViewModel viewModel = this$0;
      EmergencyViewModel.Companion companion = EmergencyViewModel.Companion;
      return viewModel.reportIfSessionExpired(null, this);
   }
}
