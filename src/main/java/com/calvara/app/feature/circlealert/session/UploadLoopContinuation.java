/*
 * Resumption frame for the coordinator's upload loop, which can suspend at four points. It keeps
 * two object locals and one long between them and re-enters uploadPendingEvents with itself.
 */
package com.calvara.app.feature.circlealert.session;

@w7.DebugMetadata(c = "com.calvara.app.feature.circlealert.session.CircleAlertCoordinator", f = "CircleAlertCoordinator.kt", l = {214, 217, 224, 228}, m = "uploadLoop")
final class UploadLoopContinuation extends w7.ContinuationImpl {
   Object L$0;
   Object L$1;
   long J$0;
   int label;
   Object result;
   final CircleAlertCoordinator this$0;

   public UploadLoopContinuation(CircleAlertCoordinator coordinator, w7.ContinuationImpl completion) {
      super(completion);
      this.this$0 = coordinator;
   }

   @Override
public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this as a resume, so the loop continues from the saved label rather
      // than starting over.
      this.label |= Integer.MIN_VALUE;
      // Resumes the loop and reports its result, or suspension, to the caller.
      return CircleAlertCoordinator.uploadPendingEvents(this.this$0, this);
   }
}
