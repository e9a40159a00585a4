/*
 * Kotlin ContinuationImpl that saves the progress of a suspended MembershipPushRenderer step and,
 * when resumed, hands control back to the renderer's transform method.
 */
package com.calvara.app.feature.membership.push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.membership.push.MembershipPushRenderer$renderer$1", f = "MembershipPushRenderer.kt", l = {17}, m = "render")
final class RenderContinuation extends ContinuationImpl {
   Object L$0;
   int label;
   Object result;
   final MembershipPushRenderer this$0;

   public RenderContinuation(MembershipPushRenderer renderer, Continuation<Object> completion) {
      super(completion);
      this.this$0 = renderer;
   }

   // ContinuationImpl's resumeWith calls invokeSuspend with the awaited call's outcome, which is
   // kept in result.
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Bit 31 is set and the low bits are kept, so label 1 becomes -2147483647.
      this.label |= Integer.MIN_VALUE;
      // The null argument is a placeholder; transform re-enters using this object, including L$0.
      return this.this$0.transform(null, this);
   }
}
