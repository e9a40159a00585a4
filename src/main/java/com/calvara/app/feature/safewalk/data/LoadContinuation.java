/*
 * Holds the paused state of DataStoreActiveJourneyStore.load, so that when the awaited work
 * finishes the delivered result is stored and load is re-entered with this object.
 */
package com.calvara.app.feature.safewalk.data;

@w7.e_2(c = "com.calvara.app.feature.safewalk.data.DataStoreActiveJourneyStore", f = "DataStoreActiveJourneyStore.kt", l = 31, m = "load")
final class LoadContinuation extends w7.c_2 {
  int label;
  Object result;
  final DataStoreActiveJourneyStore store;

  public LoadContinuation(DataStoreActiveJourneyStore store, w7.c_2 continuation) {
    super(continuation);
    this.store = store;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the sign bit marks this call as a resumption, so load reuses this object rather than
    // wrapping a new one.
    label |= 0x80000000;
    return store.load(this);
  }
}
