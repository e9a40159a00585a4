/*
 * Reacts to each emitted SafeWalkState. A signed-out state raises the view model's session-expired
 * flag, and an active state records the journey's destination label as the last label, or null
 * when no journey is present.
 */
package com.calvara.app.feature.safewalk.ui;

import com.calvara.app.feature.safewalk.session.SafeWalkState;

import app.journey.Journey;

import q7.n_2;

import q8.h0_2;
import q8.t0_2;

import u7.d_2;

final class SafeWalkStateCollector<T> implements q8.h_2 {
  final SafeWalkViewModel viewModel;

  public SafeWalkStateCollector(SafeWalkViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final Object c(Object value, d_2 continuation) {
    SafeWalkState state = (SafeWalkState) value;
    String destinationLabel = null;
    // This collector only ever sets the flag to true; nothing here resets it.
    if (state.isSignedOut()) {
      h0_2 sessionExpired = SafeWalkViewModel.getMutableSessionExpired(this.viewModel);
      Boolean trueValue = Boolean.TRUE;
      t0_2 mutableStateImpl = (t0_2) sessionExpired;
      mutableStateImpl.j(null, trueValue);
    }
    // The two checks are independent, so a state that is both signed out and active triggers both
    // updates.
    if (state.isActive()) {
      Journey journey = state.getJourney();
      SafeWalkViewModel.setLastLabel(
          this.viewModel,
          journey != null ? journey.getDestinationLabel() : destinationLabel);
    }
    return n_2.a;
  }
}
