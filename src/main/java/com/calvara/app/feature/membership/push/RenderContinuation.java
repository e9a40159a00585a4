package com.calvara.app.feature.membership.push;

import w7.e_2;

@e_2(c = "com.calvara.app.feature.membership.push.MembershipPushRenderer$renderer$1", f = "MembershipPushRenderer.kt", l = {17}, m = "render")
final class RenderContinuation extends w7.c_2 {
   Object L$0;
   int label;
   Object result;
   final MembershipPushRenderer this$0;

   public RenderContinuation(MembershipPushRenderer renderer, w7.c_2 completion) {
      super(completion);
      this.this$0 = renderer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label and keeps its low bits, so label is negative on each pass.
      this.label |= Integer.MIN_VALUE;
      // The null argument is a placeholder; render re-enters using this object, including L$0.
      return this.this$0.render(null, this);
   }
}
