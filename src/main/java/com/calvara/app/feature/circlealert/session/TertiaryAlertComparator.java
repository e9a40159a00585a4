/*
 * Third sort key in the chain: when priority and last alert time both tie, contacts are ordered by
 * ascending distance, nulls first via compareValues.
 */
package com.calvara.app.feature.circlealert.session;

import java.util.Comparator;

import app.contact.SafetyContact;

public final class TertiaryAlertComparator<T> implements Comparator {
   final Comparator previous;

   public TertiaryAlertComparator(SecondaryAlertComparator previousComparator) {
      this.previous = (Comparator)previousComparator;
   }

   @Override
   public final int compare(Object first, Object second) {
      // Earlier keys stay dominant; distance matters only when previous returns zero.
      int previousResult = this.previous.compare(first, second);
      return previousResult != 0 ? previousResult : kotlin.comparisons.ComparisonsKt.compareValues(((SafetyContact)first).getDistance(), ((SafetyContact)second).getDistance());
   }
}
