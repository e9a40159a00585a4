/*
 * Second sort key chained after the priority comparator: when priority ties, contacts are ordered
 * by ascending last alert time.
 */
package com.calvara.app.feature.circlealert.session;

import java.util.Comparator;

import app.contact.SafetyContact;

public final class SecondaryAlertComparator<T> implements Comparator {
   final Comparator previous;

   public SecondaryAlertComparator(PrimaryAlertComparator previousComparator) {
      this.previous = (Comparator)previousComparator;
   }

   @Override
   public final int compare(Object first, Object second) {
      int previousResult = this.previous.compare(first, second);
      // Only a zero from the earlier key falls through, and compareValues ranks null below any
      // value, so contacts with no last alert time come first.
      return previousResult != 0 ? previousResult : kotlin.comparisons.ComparisonsKt.compareValues(((SafetyContact)first).getLastAlertAt(), ((SafetyContact)second).getLastAlertAt());
   }
}
