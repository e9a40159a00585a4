package com.calvara.app.feature.circlealert.session;

import java.util.Comparator;

import app.contact.SafetyContact;

public final class PrimaryAlertComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Arguments are passed second-first, reversing the order Intrinsics.compare gives for priority.
      return kotlin.jvm.internal.Intrinsics.compare(((SafetyContact)second).getPriority(), ((SafetyContact)first).getPriority());
   }
}
