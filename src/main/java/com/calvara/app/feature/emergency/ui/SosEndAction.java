package com.calvara.app.feature.emergency.ui;

/**
 * $ENTRIES follows declaration order, so reordering changes each constant's position.
 */
public enum SosEndAction {
   RESOLVE,
   CANCEL;

   private static final x7.a_2 $ENTRIES = new x7.b_2(values());

   SosEndAction() {}
}
