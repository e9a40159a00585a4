/*
 * Holds the suspended state of RemoteMembershipRepository.getProgrammes, which invokeSuspend
 * re-enters by passing this object straight back to it.
 */
package com.calvara.app.feature.membership.data;

@w7.e_2(c = "com.calvara.app.feature.membership.data.RemoteMembershipRepository", f = "RemoteMembershipRepository.kt", l = {41}, m = "programmes")
final class ProgrammesContinuation extends w7.c_2 {
   int label;
   Object result;
   final RemoteMembershipRepository this$0;

   public ProgrammesContinuation(RemoteMembershipRepository repository, w7.c_2 completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The OR sets bit 31 alone, so any label from 0 to Integer.MAX_VALUE keeps its low bits and
      // turns negative.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.getProgrammes(this);
   }
}
