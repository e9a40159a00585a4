/*
 * Routes a result into the view model's pollServerAlerts: invokeSuspend keeps it in result, sets
 * bit 31 of label, and calls pollServerAlerts with only this object, returning that call's value
 * unchanged.
 */
package com.calvara.app.feature.emergency.ui;

@w7.e_2(
   c = "com.calvara.app.feature.emergency.ui.EmergencyViewModel",
   f = "EmergencyViewModel.kt",
   l = 341,
   m = "pollAlertsOnce"
)
final class PollAlertsContinuation extends w7.c_2 {
   int I$0;
   long J$0;
   Object L$0;
   int label;
   Object result;
   final EmergencyViewModel this$0;

   public PollAlertsContinuation(EmergencyViewModel viewModel, w7.c_2 completion) {
      super(completion);
      this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= 0x80000000;
      return this$0.pollServerAlerts(this);
   }
}
