package com.calvara.app.core.textcheck;

import java.util.Comparator;

/** Orders elements by ascending {@code g} value. */
public final class ScoreComparator<T> implements Comparator {

    @Override
    public final int compare(Object left, Object right) {
        // Both arguments are cast to j8.c_2, so any other type throws ClassCastException.
        return a.a_2.l(((j8.c_2) left).g, ((j8.c_2) right).g);
    }
}
