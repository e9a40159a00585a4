package com.calvara.app.feature.moments.ui;

/**
 * A constant added here needs its own case in ResponsePeopleUtil.getResponseLabel, whose default
 * branch throws.
 */
public enum ResponseAction {
    ADD,
    SET_ASIDE,
    BRING_BACK,
    REMOVE;

    private static final x7.a_2 $ENTRIES = new x7.b_2(values());

    ResponseAction() {
    }
}
