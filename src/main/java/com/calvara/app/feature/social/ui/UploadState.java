package com.calvara.app.feature.social.ui;

/**
 * Upload progress states; FAILED and UNREADABLE are kept as separate outcomes.
 */
public enum UploadState {
    IDLE,
    PREPARING,
    UPLOADING,
    FAILED,
    UNREADABLE;

    private static final x7.a_2 $ENTRIES = new x7.b_2(values());

    UploadState() {
    }
}
