/*
 * Orders ScheduledQuestion items by getDay, ascending; compareValues places a null day before any
 * non-null day.
 */
package com.calvara.app.feature.moments.data;

import app.moments.ScheduledQuestion;

import java.util.Comparator;

public final class ValueComparator<T> implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ScheduledQuestion) obj).getDay(), ((ScheduledQuestion) obj2).getDay());
    }
}
