/*
 * Keeps the suspended frame of DataStoreCircleAlertStore.load, with one saved local. On resume it
 * stores the incoming result, flags the label and calls load again with itself so load continues
 * where it stopped.
 */
package com.calvara.app.feature.circlealert.data;

@w7.DebugMetadata(c = "com.calvara.app.feature.circlealert.data.DataStoreCircleAlertStore", f = "DataStoreCircleAlertStore.kt", l = 40, m = "load")
final class LoadCircleAlertsContinuation extends w7.ContinuationImpl {
   Object L$0;
   int label;
   Object result;
   final DataStoreCircleAlertStore this$0;

   public LoadCircleAlertsContinuation(DataStoreCircleAlertStore store, w7.ContinuationImpl completion) {
      super(completion);
      this.this$0 = store;
   }

   @Override
public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit lets load tell this resumed frame from a fresh call and recover the
      // saved step.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.load(this);
   }
}
