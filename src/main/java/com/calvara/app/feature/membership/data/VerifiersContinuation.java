/*
 * Suspended state behind RemoteStaffRepository.getVerifiers; invokeSuspend stores the result it is
 * given and re-enters getVerifiers with this object.
 */
package com.calvara.app.feature.membership.data;

@w7.e_2(c = "com.calvara.app.feature.membership.data.RemoteStaffRepository", f = "RemoteStaffRepository.kt", l = {63}, m = "verifiers")
final class VerifiersContinuation extends w7.c_2 {
   int label;
   Object result;
   final RemoteStaffRepository this$0;

   public VerifiersContinuation(RemoteStaffRepository repository, w7.c_2 completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is turned on, so label 1 becomes -2147483647 and its low bits are
      // preserved.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.getVerifiers(this);
   }
}
