/*
 * Resumption frame for the location upload loop, which can suspend at four points and keeps three
 * object locals, a long and an int across them. On resume it re-enters uploadPendingLoop with
 * itself.
 */
package com.calvara.app.feature.emergency.location;

@w7.DebugMetadata(c = "com.calvara.app.feature.emergency.location.EmergencyLocationSharing", f = "EmergencyLocationSharing.kt", l = {252, 257, 268, 286}, m = "uploadLoop")
final class EmergencyUploadLoopContinuation extends w7.ContinuationImpl {
   Object L$0;
   Object L$1;
   Object L$2;
   long J$0;
   int I$0;
   int label;
   Object result;
   final EmergencyLocationSharing this$0;

   public EmergencyUploadLoopContinuation(EmergencyLocationSharing sharing, w7.ContinuationImpl completion) {
      super(completion);
      this.this$0 = sharing;
   }

   @Override
public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit lets the loop recognise this frame and resume at its saved label.
      this.label |= Integer.MIN_VALUE;
      // Resumes the loop and reports its result to the caller.
      return EmergencyLocationSharing.uploadPendingLoop(this.this$0, null, this);
   }
}
