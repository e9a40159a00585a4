package com.calvara.app.feature.emergency.ui;

import com.calvara.app.feature.emergency.location.EmergencyLocationState;

/**
 * Marks the session expired when location becomes unavailable during an active emergency.
 */
final class LocationStateCollector<T> implements q8.h_2 {
   final EmergencyViewModel this$0;

   public LocationStateCollector(EmergencyViewModel viewModel) {
      this$0 = viewModel;
   }

   @Override
   public final Object c(Object value, u7.d_2 continuation) {
      // Outside the Active state an unavailable location is ignored.
      if (((EmergencyLocationState) value).isUnavailable()
            && ((q8.t0_2) EmergencyViewModel.getMutableState(this$0)).getValue() instanceof EmergencyScreenState.Active) {
         q8.h0_2 flow = EmergencyViewModel.getMutableSessionExpired(this$0);
         Boolean expired = Boolean.TRUE;
         q8.t0_2 stateFlow = (q8.t0_2) flow;
         // Only ever sets true; nothing in this collector clears the flag.
         stateFlow.j(null, expired);
      }
      return q7.n_2.a;
   }
}
