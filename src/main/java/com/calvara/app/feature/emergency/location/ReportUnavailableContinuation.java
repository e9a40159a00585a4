/*
 * Resumption frame for the sharing's grace wait, keeping one object local. On resume it stores the
 * result, flags the label and re-enters awaitNoFixGrace with itself.
 */
package com.calvara.app.feature.emergency.location;

@w7.DebugMetadata(c = "com.calvara.app.feature.emergency.location.EmergencyLocationSharing", f = "EmergencyLocationSharing.kt", l = 239, m = "reportUnavailableAfterGrace")
final class ReportUnavailableContinuation extends w7.ContinuationImpl {
   Object L$0;
   int label;
   Object result;
   final EmergencyLocationSharing this$0;

   public ReportUnavailableContinuation(EmergencyLocationSharing sharing, w7.ContinuationImpl completion) {
      super(completion);
      this.this$0 = sharing;
   }

   @Override
public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The call returns either the finished result or the suspension marker, and both go straight
      // to the caller.
      return EmergencyLocationSharing.awaitNoFixGrace(this.this$0, this);
   }
}
