/*
 * Resumes RemoteStaffRepository.lookup by calling it with a null first argument and this object,
 * after recording the result it was given.
 */
package com.calvara.app.feature.membership.data;

@w7.e_2(c = "com.calvara.app.feature.membership.data.RemoteStaffRepository", f = "RemoteStaffRepository.kt", l = {41}, m = "lookup")
final class LookupContinuation extends w7.c_2 {
   int label;
   Object result;
   final RemoteStaffRepository this$0;

   public LookupContinuation(RemoteStaffRepository repository, w7.c_2 completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Integer.MIN_VALUE has only the sign bit set, so the OR leaves the lower 31 bits of label
      // as they were.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.lookup(null, this);
   }
}
