package com.calvara.app.feature.circlealert.session;

import java.util.Comparator;

import app.contact.SafetyContact;

public final class PrimaryAlertComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Arguments are passed second-first, reversing the order a.a_2.l gives for priority.
      return a.a_2.l(((SafetyContact)second).getPriority(), ((SafetyContact)first).getPriority());
   }
}
