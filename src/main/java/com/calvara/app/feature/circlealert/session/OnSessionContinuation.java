/*
 * Resumption frame for the coordinator's session handling, keeping two object locals between its
 * two suspension points. On resume it records the result, flags the label and re-enters
 * refreshForPerson.
 */
package com.calvara.app.feature.circlealert.session;

@w7.DebugMetadata(c = "com.calvara.app.feature.circlealert.session.CircleAlertCoordinator", f = "CircleAlertCoordinator.kt", l = {147, 156}, m = "onSession")
final class OnSessionContinuation extends w7.ContinuationImpl {
   Object L$0;
   Object L$1;
   int label;
   Object result;
   final CircleAlertCoordinator this$0;

   public OnSessionContinuation(CircleAlertCoordinator coordinator, u7.Continuation completion) {
      super(completion);
      this.this$0 = coordinator;
   }

   @Override
public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Passes this frame back so the coordinator can read its saved label and locals.
      return CircleAlertCoordinator.refreshForPerson(this.this$0, null, this);
   }
}
