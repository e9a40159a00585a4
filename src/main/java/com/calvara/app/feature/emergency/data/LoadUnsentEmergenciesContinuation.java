package com.calvara.app.feature.emergency.data;

@w7.DebugMetadata(c = "com.calvara.app.feature.emergency.data.DataStoreActiveEmergencyStore", f = "DataStoreActiveEmergencyStore.kt", l = 74, m = "loadUnsent")
final class LoadUnsentEmergenciesContinuation extends w7.ContinuationImpl {
   int label;
   Object result;
   final DataStoreActiveEmergencyStore this$0;

   public LoadUnsentEmergenciesContinuation(DataStoreActiveEmergencyStore store, w7.ContinuationImpl completion) {
      super(completion);
      this.this$0 = store;
   }

   @Override
public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, so peekCompletedEndings continues from label using the result stored
      // just above.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.peekCompletedEndings(this);
   }
}
