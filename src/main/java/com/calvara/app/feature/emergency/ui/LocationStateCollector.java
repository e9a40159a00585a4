/*
 * Sets the view model's session-expired flag to true when a location state reports unavailable
 * while the screen state is Active; emit returns Unit in every case.
 */
package com.calvara.app.feature.emergency.ui;

import com.calvara.app.feature.emergency.location.EmergencyLocationState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

final class LocationStateCollector<T> implements FlowCollector<T> {
   final EmergencyViewModel this$0;

   public LocationStateCollector(EmergencyViewModel viewModel) {
      this$0 = viewModel;
   }

   @Override
   public final Object emit(T value, Continuation<? super Unit> continuation) {
      // Both conditions must hold. An unavailable location on a non-Active screen, or an available
      // one on Active, leaves the flag untouched, and this code never sets the flag back to false.
      if (((EmergencyLocationState) value).isUnavailable()
            && EmergencyViewModel.getMutableState(this$0).getValue() instanceof EmergencyScreenState.Active) {
         MutableStateFlow<Boolean> flow = EmergencyViewModel.getMutableSessionExpired(this$0);
         Boolean expired = Boolean.TRUE;
         MutableStateFlow<Boolean> stateFlow = flow;
         stateFlow.setValue(expired);
      }
      return Unit.INSTANCE;
   }
}
