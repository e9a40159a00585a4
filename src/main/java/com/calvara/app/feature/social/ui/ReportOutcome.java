package com.calvara.app.feature.social.ui;

/**
 * Outcome of a report or review request.
 */
public enum ReportOutcome {
    REPORT_SENT,
    REVIEW_ASKED,
    CHECK_REVIEW_ASKED,
    ABOUT_ME_SENT;

    /**
     * Built from values(), so it follows declaration order.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
