/*
 * Holds the suspended state of RemoteMembershipRepository.getStatus and re-enters it by passing
 * this object back as the sole argument.
 */
package com.calvara.app.feature.membership.data;

@w7.e_2(c = "com.calvara.app.feature.membership.data.RemoteMembershipRepository", f = "RemoteMembershipRepository.kt", l = {38}, m = "status")
final class StatusContinuation extends w7.c_2 {
   int label;
   Object result;
   final RemoteMembershipRepository this$0;

   public StatusContinuation(RemoteMembershipRepository repository, w7.c_2 completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing with Integer.MIN_VALUE is idempotent, so a label that already has the sign bit set
      // stays unchanged.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.getStatus(this);
   }
}
