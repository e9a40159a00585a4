/*
 * Lists five upload phases; $ENTRIES keeps them in declaration order for Kotlin's entries access.
 */
package com.calvara.app.feature.social.ui;

public enum UploadState {
    IDLE,
    PREPARING,
    UPLOADING,
    FAILED,
    UNREADABLE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    UploadState() {
    }
}
