/*
 * Requests focus on the fragment's cancel-countdown button when run. run casts the fragment's
 * binding to SafetyPanelBinding, so any other binding type throws ClassCastException.
 */
package com.calvara.app.feature.emergency.ui;

import app.ui.binding.SafetyPanelBinding;

public final class CancelCountdownRunnable implements Runnable {
   public final EmergencyFragment fragment;

   public CancelCountdownRunnable(EmergencyFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      EmergencyFragment.Companion companion = EmergencyFragment.Companion;
      // 64 is the accessibility-focus action.
      ((SafetyPanelBinding) fragment.getBinding()).cancelCountdownButton.performAccessibilityAction(64, null);
   }
}
