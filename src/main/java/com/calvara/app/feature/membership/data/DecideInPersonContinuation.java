/*
 * Suspended state for RemoteStaffRepository.decideInPerson; invokeSuspend resumes it by calling
 * decideInPerson again with this object as continuation.
 */
package com.calvara.app.feature.membership.data;

@w7.e_2(c = "com.calvara.app.feature.membership.data.RemoteStaffRepository", f = "RemoteStaffRepository.kt", l = {47}, m = "decideInPerson")
final class DecideInPersonContinuation extends w7.c_2 {
   Object L$0;
   int label;
   Object result;
   final RemoteStaffRepository this$0;

   public DecideInPersonContinuation(RemoteStaffRepository repository, w7.c_2 completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Only L$0, label and result are stored here, so the five leading arguments go in as fixed
      // null and false values.
      return this.this$0.decideInPerson(null, false, null, null, null, this);
   }
}
