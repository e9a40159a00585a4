/*
 * Orders ScheduledQuestion items by passing their getDay values to a.a_2.l and returning its
 * result.
 */
package com.calvara.app.feature.moments.ui;

import app.moments.ScheduledQuestion;

import java.util.Comparator;

public final class ItemOrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return a.a_2.l(((ScheduledQuestion) first).getDay(), ((ScheduledQuestion) second).getDay());
    }
}
