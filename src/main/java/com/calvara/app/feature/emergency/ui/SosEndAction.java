/*
 * Two constants, RESOLVE then CANCEL, so RESOLVE has ordinal 0.
 */
package com.calvara.app.feature.emergency.ui;

public enum SosEndAction {
   RESOLVE,
   CANCEL;


   SosEndAction() {}
}
