/*
 * Lists the four actions a person row can offer. ResponsePeopleUtil maps each one to its button
 * label string.
 */
package com.calvara.app.feature.moments.ui;

public enum ResponseAction {
    ADD,
    SET_ASIDE,
    BRING_BACK,
    REMOVE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    ResponseAction() {
    }
}
