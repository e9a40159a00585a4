package com.calvara.app.feature.emergency.data;

@w7.DebugMetadata(c = "com.calvara.app.feature.emergency.data.DataStoreActiveEmergencyStore", f = "DataStoreActiveEmergencyStore.kt", l = 39, m = "load")
final class LoadActiveEmergencyContinuation extends w7.ContinuationImpl {
   int label;
   Object result;
   final DataStoreActiveEmergencyStore this$0;

   public LoadActiveEmergencyContinuation(DataStoreActiveEmergencyStore store, w7.ContinuationImpl completion) {
      super(completion);
      this.this$0 = store;
   }

   @Override
public final Object invokeSuspend(Object result) {
      this.result = result;
      // This frame saves no locals, so resuming observeActive needs only the label and the stored
      // result.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.observeActive(this);
   }
}
