package com.calvara.app.feature.circlealert.session;

@w7.DebugMetadata(c = "com.calvara.app.feature.circlealert.session.CircleAlertCoordinator", f = "CircleAlertCoordinator.kt", l = {198, 199}, m = "persistLoop")
final class PersistLoopContinuation extends w7.ContinuationImpl {
   Object L$0;
   int label;
   Object result;
   final CircleAlertCoordinator this$0;

   public PersistLoopContinuation(CircleAlertCoordinator coordinator, w7.ContinuationImpl completion) {
      super(completion);
      this.this$0 = coordinator;
   }

   @Override
public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells persistSnapshot to continue from the saved label instead of starting a
      // new pass.
      this.label |= Integer.MIN_VALUE;
      // Resumes the loop and passes its result to the caller.
      return CircleAlertCoordinator.persistSnapshot(this.this$0, this);
   }
}
