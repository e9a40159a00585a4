/*
 * Compares two EmergencyAlert objects by handing their timestamps to a.a_2.l and returning its
 * result; an argument of another type throws ClassCastException.
 */
package com.calvara.app.feature.emergency.ui;

import java.util.Comparator;

// Orders alerts by their timestamps.
public final class ByValueComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return a.a_2.l(((EmergencyAlert) first).getTimestamp(), ((EmergencyAlert) second).getTimestamp());
   }
}
