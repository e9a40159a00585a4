/*
 * Saves the progress of RemoteStaffRepository.log and resumes it by calling log again, passing 0
 * and this object.
 */
package com.calvara.app.feature.membership.data;

@w7.e_2(c = "com.calvara.app.feature.membership.data.RemoteStaffRepository", f = "RemoteStaffRepository.kt", l = {88}, m = "log")
final class LogContinuation extends w7.c_2 {
   int label;
   Object result;
   final RemoteStaffRepository this$0;

   public LogContinuation(RemoteStaffRepository repository, w7.c_2 completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit is set without touching the low bits, so label 2 becomes -2147483646.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.log(0, this);
   }
}
